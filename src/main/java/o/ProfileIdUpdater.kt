package o

import kotlin.jvm.functions.Function1

// Passes the stored response state, if any, back to the loader
internal class ProfileIdUpdater(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId
): Function1<ResponseState?, Unit> {
    /**
     * The argument is not used; the loader is updated only when the holder has a state.
     */
    override fun invoke(ignored: ResponseState?) {
        val holder = StateHolder.lazyState().value
        holder.responseState?.let { rs ->
            ProfileLoader.update(loader, profileId, rs)
        }
    }
}

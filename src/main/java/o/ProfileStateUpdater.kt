package o

import kotlin.jvm.functions.Function1

// Passes the stored response state, if any, back to the loader
internal class ProfileStateUpdater(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId
): Function1<ResponseState?, Unit> {
    /**
     * The argument is not used; only the state stored on the holder is passed on.
     */
    override fun invoke(ignored: ResponseState?) {
        val holder = StateHolder.lazyState().value
        // Nothing is updated when no response state is stored.
        holder.responseState?.let { rs ->
            ProfileLoader.update(loader, profileId, rs)
        }
    }
}

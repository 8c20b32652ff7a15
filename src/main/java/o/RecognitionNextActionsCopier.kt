package o

import kotlin.jvm.functions.Function1

// Copies the next actions of the remote recognition response into the stored state, then updates the loader
internal class RecognitionNextActionsCopier(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId
): Function1<ResponseState, Unit> {
    /**
     * Only the next actions are copied; the rest of the stored state is kept.
     */
    override fun invoke(notifyRemoteRecognitionResponse: ResponseState) {
        val holder = StateHolder.lazyState().value
        holder.responseState?.let { rs ->
            rs.nextActions = notifyRemoteRecognitionResponse.nextActions
        }
        // Reads the holder again so the update uses the state holding the copied actions; nothing
        // runs when no state is stored.
        StateHolder.lazyState().value.responseState?.let { rs ->
            ProfileLoader.update(loader, profileId, rs)
        }
    }
}

package o

import kotlin.jvm.functions.Function1

// Copies the next actions of the preauth response into the stored state, then updates the loader
internal class NextActionsCopier(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId
): Function1<ResponseState, Unit> {
    /**
     * The holder is read again after copying, so the update sees the state with the new next
     * actions.
     */
    override fun invoke(notifyPreauthResponse: ResponseState) {
        val holder = StateHolder.lazyState().value
        // Without a stored state the next actions are dropped and no update runs.
        holder.responseState?.let { rs ->
            rs.nextActions = notifyPreauthResponse.nextActions
        }
        StateHolder.lazyState().value.responseState?.let { rs ->
            ProfileLoader.update(loader, profileId, rs)
        }
    }
}

package o

/**
 * Runs host.retry with host.pending put back into the holder first.
 */
internal class RetryAction(private val host: RetryHost) :
    () -> Unit {
    override fun invoke() {
        // Restore the pending value before retrying
        host.stateOwner.holder.current = host.pending
        host.retry()
    }
}

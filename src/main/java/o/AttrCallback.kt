package o

/**
 * Passes each response on to [queue].
 *
 * @param queue The queue that reads every response.
 */
class AttrCallback(
    private val queue: CaptureSession.Queue
) : (CaptureRequests) -> Unit {
    /**
     * The response reaches queue.read once per call; exceptions propagate to caller.
     */
    override fun invoke(response: CaptureRequests) {
        queue.read(response)
    }
}

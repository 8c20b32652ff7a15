package o

/**
 * Passes each network error on to [queue].
 *
 * @param queue The queue that handles every network error.
 */
class StyleableCallback(
    private val queue: CaptureSession.Queue
) : (ImageProxy) -> Unit {
    /**
     * The image goes to queue.handle once, unchanged, on the caller's thread.
     */
    override fun invoke(networkError: ImageProxy) {
        queue.handle(networkError)
    }
}

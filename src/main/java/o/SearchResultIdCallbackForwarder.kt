package o

/**
 * Passes each capture callback on to [receiver].
 *
 * @param receiver The receiver that processes every capture callback.
 */
internal class SearchResultIdCallbackForwarder(
    private val receiver: CaptureSession.Receiver
) : (CaptureCallback) -> Unit {
    /**
     * The capture callback is handed to receiver.process once, unchanged, without any checks.
     */
    override fun invoke(it: CaptureCallback) {
        receiver.process(it)
    }
}

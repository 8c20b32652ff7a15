package o

/**
 * Calls [CaptureSession.ActionReceiver.write] on every invocation; the image is not passed on.
 *
 * @param receiver The receiver to notify.
 */
class ViewModelStoreCallback(
    private val receiver: CaptureSession.ActionReceiver
) : (ImageProxy) -> Unit {
    /**
     * The image is ignored; receiver.write() runs once per call, even repeatedly.
     */
    override fun invoke(it: ImageProxy) {
        receiver.write()
    }
}

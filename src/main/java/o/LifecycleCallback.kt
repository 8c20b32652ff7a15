package o

/**
 * Calls [CaptureSession.Writer.read] on every invocation; the image is not passed on.
 *
 * @param writer The writer to notify.
 */
class LifecycleCallback(
    private val writer: CaptureSession.Writer
) : (ImageProxy) -> Unit {
    /**
     * The image is dropped; writer.read() is called once per invocation.
     */
    override fun invoke(it: ImageProxy) {
        writer.read()
    }
}

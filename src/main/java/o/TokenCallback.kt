package o

/**
 * Calls [CaptureSession.Writer.read] on every invocation; the image is not passed on.
 *
 * @param writer The writer to notify.
 */
class TokenCallback(
    private val writer: CaptureSession.Writer
) : (ImageProxy) -> Unit {
    /**
     * The image is dropped here; writer.read() runs once per call regardless.
     */
    override fun invoke(it: ImageProxy) {
        writer.read()
    }
}

package o

/**
 * Passes each image on to [metadata].
 *
 * @param metadata The metadata that processes every image.
 */
internal class CustomActionCallback(
    private val metadata: CaptureSession.Metadata
) : (ImageProxy) -> Unit {
    /**
     * Forwards the image to metadata.process once; nothing is filtered or retained.
     */
    override fun invoke(it: ImageProxy) {
        metadata.process(it)
    }
}

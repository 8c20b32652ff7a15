package o

/**
 * Passes each image on to [receiver].
 *
 * @param receiver The receiver that writes every image.
 */
internal class DimenCallback(
    private val receiver: CaptureSession.Receiver
) : (ImageProxy) -> Unit {
    /**
     * Each image goes to receiver.write exactly once; exceptions propagate unchanged.
     */
    override fun invoke(it: ImageProxy) {
        receiver.write(it)
    }
}

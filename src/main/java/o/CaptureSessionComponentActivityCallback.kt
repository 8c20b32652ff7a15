package o

/**
 * Passes each image on to [converter].
 *
 * @param converter The function that receives every image.
 */
class CaptureSessionComponentActivityCallback(
    private val converter: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {
    /**
     * Forwards the image unchanged on the caller's thread; exceptions from converter propagate.
     */
    override fun invoke(it: ImageProxy) {
        converter.invoke(it)
    }
}

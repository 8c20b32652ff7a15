package o

/**
 * Passes each image on to [converter].
 *
 * @param converter The function that receives every image.
 */
internal class DrawableCallback(
    private val converter: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {
    /**
     * Pure pass-through: converter sees every image, in order, on this thread.
     */
    override fun invoke(it: ImageProxy) {
        converter.invoke(it)
    }
}

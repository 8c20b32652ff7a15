package o

/**
 * Passes each image on to [converter].
 *
 * @param converter The function that receives every image.
 */
class RatingCompatCallback(
    private val converter: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {
    /**
     * Pure pass-through: every image reaches converter once, exceptions propagate.
     */
    override fun invoke(it: ImageProxy) {
        converter.invoke(it)
    }
}

package o

/**
 * Passes each image on to [converter].
 *
 * @param converter The function that receives every image.
 */
class ImmLeaksCleanerCallback(
    private val converter: (ImageProxy) -> Unit
) : (ImageProxy) -> Unit {
    /**
     * No filtering or copying here; every image reaches converter exactly once.
     */
    override fun invoke(it: ImageProxy) {
        converter.invoke(it)
    }
}

package o

/**
 * Passes each helper on to [converter].
 *
 * @param converter The function that receives every helper.
 */
internal class ColorCallback(
    private val converter: (CameraUnavailableHelper) -> Unit
) : (CameraUnavailableHelper) -> Unit {
    /**
     * Forwards the helper unchanged to converter; nothing is stored between calls.
     */
    override fun invoke(it: CameraUnavailableHelper) {
        converter.invoke(it)
    }
}

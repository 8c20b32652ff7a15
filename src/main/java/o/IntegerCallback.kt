package o

/**
 * Passes each image on to [description].
 *
 * @param description The description that handles every image.
 */
class IntegerCallback(
    private val description: CaptureSession.Description
) : (ImageProxy) -> Unit {
    /**
     * Each image reaches description.handle once; exceptions propagate to the caller.
     */
    override fun invoke(it: ImageProxy) {
        description.handle(it)
    }
}

package o

/**
 * Passes each image on to [reader].
 *
 * @param reader The reader that binds every image.
 */
internal class SavedStateRegistryCallback(
    private val reader: CaptureSession.Reader
) : (ImageProxy) -> Unit {
    /**
     * Each image reaches reader.bind once, unchanged, on the caller's thread.
     */
    override fun invoke(it: ImageProxy) {
        reader.bind(it)
    }
}

package o

/**
 * Calls [CaptureSession.Reader.write] on every invocation; the argument is ignored.
 *
 * @param reader The reader to notify.
 */
internal class LastCustomNonConfigurationInstanceCallback(
    private val reader: CaptureSession.Reader
) : (Any?) -> Unit {
    /**
     * The argument, including null, is ignored; reader.write() runs once per call.
     */
    override fun invoke(value: Any?) {
        reader.write()
    }
}

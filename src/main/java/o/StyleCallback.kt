package o

/**
 * Calls [CaptureSession.Description.bind] on every invocation; the provider is not passed on.
 *
 * @param description The description to bind.
 */
class StyleCallback(
    private val description: CaptureSession.Description
) : (CaptureCallbackProvider) -> Unit {
    /**
     * The provider argument is ignored; description.bind() runs once per call regardless.
     */
    override fun invoke(it: CaptureCallbackProvider) {
        description.bind()
    }
}

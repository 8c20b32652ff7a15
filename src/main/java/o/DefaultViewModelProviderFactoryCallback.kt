package o

/**
 * Passes each flag on to [receiver].
 *
 * @param receiver The receiver that binds every flag.
 */
class DefaultViewModelProviderFactoryCallback(
    private val receiver: CaptureSession.ActionReceiver
) : (Boolean) -> Unit {
    /**
     * Both true and false are forwarded to receiver.bind without filtering.
     */
    override fun invoke(value: Boolean) {
        receiver.bind(value)
    }
}

package o

/**
 * Passes each state on to [converter].
 *
 * @param converter The function that receives every state.
 */
class ResultReceiverWrapperCallback(
    private val converter: (NoOpDeviceState) -> Unit
) : (NoOpDeviceState) -> Unit {
    /**
     * The state is forwarded unchanged, once per call, on the caller's thread.
     */
    override fun invoke(it: NoOpDeviceState) {
        converter.invoke(it)
    }
}

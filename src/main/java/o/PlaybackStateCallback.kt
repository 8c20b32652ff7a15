package o

/**
 * Passes each state on to [metadata].
 *
 * @param metadata The metadata that reads every state.
 */
internal class PlaybackStateCallback(
    private val metadata: CaptureSession.Metadata
) : (ComboDeviceState) -> Unit {
    /**
     * Each state goes to metadata.read once, unchanged, on the caller's thread.
     */
    override fun invoke(it: ComboDeviceState) {
        metadata.read(it)
    }
}

package o

/**
 * Passes each network error on to [parcelizer].
 *
 * @param parcelizer The parcelizer that processes every network error.
 */
class ParcelableVolumeInfoCallback(
    private val parcelizer: CaptureSession.Parcelizer
) : (ImageProxy) -> Unit {
    /**
     * The image is passed to parcelizer.process unchanged, once per invocation, without checks.
     */
    override fun invoke(networkError: ImageProxy) {
        parcelizer.process(networkError)
    }
}

package o

/**
 * Passes each tid response on to [parcelizer].
 *
 * @param parcelizer The parcelizer that processes every tid response.
 */
class IssueBurstCaptureRequestForwarder(
    private val parcelizer: CaptureSession.Parcelizer
) : (BurstCaptureRequest) -> Unit {
    /**
     * The request is handed to parcelizer.processTidResponse once per call, unchanged and
     * unchecked.
     */
    override fun invoke(tidResponse: BurstCaptureRequest) {
        parcelizer.processTidResponse(tidResponse)
    }
}

/*
 * Sends fingerprint prompt results to the helper: success posts decrypted credentials, while
 * errors and failed attempts post a request without them.
 */
package o

class PreviewStateCallback(
    private val preview: PreviewLoginHelper
) : FingerprintPrompt.Callback() {
    override fun onError(
        error: Int,
        errString: CharSequence?
    ) {
        super.onError(error, errString)
        preview.storeCredentials(false)
    }

    override fun onSucceeded(
        result: FingerprintPrompt.Result?
    ) {
        super.onSucceeded(result)
        preview.storeCredentials(true)
    }

    override fun onFailed() {
        super.onFailed()
        preview.storeCredentials(false)
    }
}

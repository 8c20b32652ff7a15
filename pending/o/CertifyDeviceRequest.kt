/*
 * Sends the device certification request once a verification has passed; otherwise it passes
 * control to the session's error handler. The session supplies the token, API client and error
 * handler, and gets the outcome through the certify success and error listeners.
 */
package o

import com.google.gson.JsonObject

class CertifyDeviceRequest(
    private var callback: CertifySession,
    private var encryptedKey: String,
    private var signaturePrivate: String
) : RequestFunction {

    override fun invoke(
        verification: Verification,
        antiFraudTransactionId: String?
    ) {
        // A null `passed` counts as a failed verification.
        if (verification.passed ?: false) {

            val params = JsonObject().apply {
                addProperty("token", callback.token)
                addProperty("encryptedKey", encryptedKey)
                // Gson stores a null id as JSON null, so the key is still sent.
                addProperty("antiFraudTransactionId", antiFraudTransactionId)
            }

            val responseListener = JsonResponseListener(
                String::class.java,
                null,
                CertifyErrorListener(callback),
                CertifySuccessListener(callback)
            )

            // The request token and the stored token both use the application bearer type, without
            // requiring a login token.
            val requestToken = RequestSender.createRequestToken(
                tokenTypeName = ApiConstants.BEARER_APPLICATION_TOKEN,
                route = "/vertical/ixmetor/sm/device/certify/1.0.0",
                requireLoginToken = false
            )

            // The call is only built here with the private signature value; it runs when the
            // executor enqueues it below.
            val responseCall = callback.apiClient.send(
                headers = emptyMap(),
                token = TokenStore.getToken(ApiConstants.BEARER_APPLICATION_TOKEN),
                timeout = 30000,
                signaturePrivate = signaturePrivate,
                requestToken = requestToken,
                params = params
            )
            RequestExecutor.enqueue(
                tokenTypeName = ApiConstants.BEARER_APPLICATION_TOKEN,
                responseCall = responseCall,
                responseListener = responseListener,
                requireLoginToken = false,
                params = params,
                requestConfig = RequestConfig(true, null, 0, null, 10)
            )
        } else {
            // No request is sent when verification fails.
            callback.errorHandler.handleFailure()
        }
    }
}

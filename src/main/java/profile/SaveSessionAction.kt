/*
 * Stores a session outcome, ignoring the callback argument: the anti-fraud session id is posted
 * first in every case, then either certification values are published or the encrypted data is
 * handed on.
 */
package profile

import kotlin.jvm.internal.Lambda

internal class SaveSessionAction(
    private val handler: AuthRequestHandler,
    private val resolution: ApiResponse,
    private val action: TransactionAction,
    private val sessionToken: String,
    private val userToken: String
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        handler.profileViewModel.antiFraudSessionId.postValue(resolution.antiFraudSessionId);
        // Only DEVICE_CERTIFY publishes userToken; the else path passes sessionToken as the first
        // argument and drops userToken.
        if (action == TransactionAction.DEVICE_CERTIFY) {
            handler.profileViewModel.sessionToken.postValue(sessionToken);
            handler.profileViewModel.userToken.postValue(userToken);
            handler.profileViewModel.apiResponse.postValue(resolution);
            handler.profileViewModel.otpToken.postValue(resolution.certifyDeviceToken);
            handler.profileViewModel.sessionId.postValue(resolution.sessionId);
        } else
            handler.handleEncryptedResponse(sessionToken, resolution.encryptedData, ResponseMode.NORMAL);
        return Unit
    }
}

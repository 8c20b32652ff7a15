/*
 * Handles an authorization response for a ProfileScreen. When the response succeeded and both
 * credentials and username are present, it builds a JSON body from the decoded credentials, signs
 * the request and submits a token request, with a TokenCallback routing the outcome to the token
 * and failure handlers. Every other path posts an empty AuthResult to the view model. The login
 * type picks the bearer endpoint, the token kind and whether an anti-fraud id is added.
 */
package o

import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/**
 * Handles the authorization response: on success exchanges the decoded credentials for a token,
 * otherwise posts an empty [AuthResult] to the profile view model.
 */
internal class AuthLoginHandler(
    private val owner: ProfileScreen,
    private val rawCredentials: String?,
    private val username: String?,
    private val loginType: ResponseMode
) : Lambda<Unit>(1), (AuthorizationResponse) -> Unit {
    override fun invoke(value: AuthorizationResponse) {
        val gson = value
        if (gson.operationResult) {
            val credentials = rawCredentials
            if (credentials != null) {
                val username = username
                val loginType = loginType
                // The decoded credentials hold "authCode|authSessionToken".
                val parts = owner.decodeCredentials(credentials).split("|")
                // Indexing parts[1] requires the decoded string to hold at least one "|"; with
                // none, split returns a single element and the lookup throws.
                val jsonObject = JsonObject().apply {
                    addProperty("authCode", parts[0])
                    addProperty("authSessionToken", parts[1])
                    // The body is built before the username null check below, so with a null
                    // username it holds "null" but is never sent.
                    addProperty("username", "SP/$username@cpaas.dcpp")
                    if (loginType == ResponseMode.NORMAL) {
                        addProperty("antiFraudTransactionId", OnTransferCallbacks.antiFraudTransactionId())
                    }
                }

                if (username != null) {
                    val errorHandler = LoginTokenHandler(owner, loginType)
                    val aspectRatio =
                        TokenCallback(
                            errorHandler,
                            LoginFailureHandler(owner)
                        )

                    val authCode = parts[0]

                    // NORMAL uses the application bearer and JWT kind, while any other mode uses
                    // the PSD2 pair.
                    val bearer = if (loginType == ResponseMode.NORMAL)
                        ApiConstants.BEARER_APPLICATION_TOKEN
                    else ApiConstants.BEARER_PSD2_APPLICATION_TOKEN

                    val service = ApiClient.signer.sign(
                        SignatureParams(true, username, authCode, null)
                    )

                    val response = ApiClient.tokenService.requestToken(TokenStore.endpointFor(bearer), service, jsonObject)

                    val cacheType = if (loginType == ResponseMode.NORMAL) TokenKind.JWT_TOKEN
                    else TokenKind.PSD2_JWT_TOKEN

                    // A null response submits nothing and posts no AuthResult, unlike the other
                    // failure paths.
                    response?.let {
                        ApiClient.submit(
                            cacheType, it,
                            aspectRatio as ResultListener, 0
                        )
                    }
                } else {
                    // Only this branch hides the loader before posting the empty result.
                    LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                    owner.profileViewModel
                        .customAction
                        .postValue(AuthResult())
                }
            } else {
                owner.profileViewModel
                    .customAction
                    .postValue(AuthResult())
            }
        } else {
            owner.profileViewModel
                .customAction
                .postValue(AuthResult())
        }
    }
}

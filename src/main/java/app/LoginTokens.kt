package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ApiConstants
import o.AuthHeaders
import o.CredentialsType
import o.PaymentItem
import o.TokenManager
import o.TokenStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The token calls of the login (LoginPresenter) on the app's TokenManager and TokenStore.

/** The bodies of the login's token requests: the app token traded for a user or a PCI token. */
object TokenBodyBuilder {
    fun userTokenBody(clientId: String, appToken: String) = JsonObject().apply {
        addProperty("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
        addProperty("client_id", clientId)
        addProperty("subject_token", appToken)
        addProperty("username", o.UserSession.instance.user?.email)
    }

    fun pciTokenBody(clientId: String, clientName: String, appToken: String) = userTokenBody(clientId, appToken).apply {
        addProperty("scope", "pci")
        addProperty("client_name", clientName)
    }
}

val TokenManager.bodyBuilder: TokenBodyBuilder get() = TokenBodyBuilder

/** Asks for a token with the app's client credentials; the answer is kept under the request's kind. */
fun TokenManager.requestToken(request: TokenRequest, body: JsonObject, listener: ResponseListener) {
    TokenManager.TokenRequest(AuthHeaders.Builder().build(CredentialsType.BASIC_APPLICATION_TOKEN), body).let { call ->
        o.ApiClient.service().post(TokenManager.TOKEN_PATH, call.headers, call.body).enqueue(object : Callback<JsonElement> {
            override fun onResponse(c: Call<JsonElement>, response: Response<JsonElement>) {
                val answer = response.body()
                if (response.isSuccessful && answer != null && answer.isJsonObject && answer.asJsonObject.has("access_token")) {
                    TokenStore.store(request.kind, answer)
                    listener.onSuccess(answer.asJsonObject.get("access_token").asString)
                } else {
                    val error = response.errorBody()?.string()?.let { runCatching { PaymentItem.fromJson(com.google.gson.JsonParser.parseString(it)) }.getOrNull() }
                        ?: PaymentItem.fromResponse(response)
                    listener.onError(ErrorInfo(error.message, error.code, error.description, null), JsonObject())
                }
            }

            override fun onFailure(c: Call<JsonElement>, t: Throwable) {
                listener.onError(ErrorInfo(t.message, null, null, null), JsonObject())
            }
        })
    }
}

/** Forgets the user's tokens: the next call of the user logs in anew. */
fun TokenManager.reset() {
    TokenStore.setToken(ApiConstants.BEARER_USER_TOKEN, null)
    TokenStore.setToken(ApiConstants.BEARER_PCI_TOKEN, null)
}

/** The application token that the login's token requests trade. */
object AppTokenService {
    /** The organization the app token was issued for (its answer's tenantDomain), null when it named none. */
    fun organizationId(): String? = TokenStore.tenant(ApiConstants.BEARER_APPLICATION_TOKEN)

    /** The app token when it is [organizationId]'s (an empty id takes the app's own), else none. */
    fun appToken(organizationId: String): String =
        TokenStore.getToken(ApiConstants.BEARER_APPLICATION_TOKEN)?.takeIf { organizationId.isEmpty() || organizationId == organizationId() } ?: ""
}

val TokenStore.service: AppTokenService get() = AppTokenService

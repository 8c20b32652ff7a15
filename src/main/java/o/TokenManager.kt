/*
 * Builds token requests, posts them and settles the outcome. RequestFactory makes a TokenRequest:
 * either a client-credentials grant with the caller's headers, or a password grant with the Basic
 * application headers. fetchToken posts it to TOKEN_PATH and, on a good answer, stores the token
 * and tenant under the type's scheme. Any other outcome goes through retryOrFail, which posts the
 * same request again with one attempt fewer.
 */
package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Gets tokens from the identity service (/platform/enabler/iam/token): an application token with
 * the app's client credentials, a user token with a username. A token got is stored in
 * [TokenStore] under its scheme; a failed request is tried again up to the given number of times.
 */
object TokenManager {
    const val TOKEN_PATH = "/platform/enabler/iam/token/1.0.0"

    @JvmField
    val lock = Any()

    @JvmField
    val requestFactory = RequestFactory()

    /** A token request: its headers and body. */
    class TokenRequest(val headers: Map<String, String>, val body: JsonObject)

    class RequestFactory {
        fun create(headers: Map<String, String>, clientId: String): TokenRequest {
            val body = JsonObject()
            body.addProperty("grant_type", "client_credentials")
            body.addProperty("client_id", clientId)
            return TokenRequest(headers, body)
        }

        fun create(username: String, clientId: String): TokenRequest {
            val body = JsonObject()
            body.addProperty("grant_type", "password")
            body.addProperty("username", username)
            body.addProperty("client_id", clientId)
            return TokenRequest(AuthHeaders.Builder().build(CredentialsType.BASIC_APPLICATION_TOKEN), body)
        }
    }

    /**
     * attempts counts every post, this one included: with 3 the request goes out at most three
     * times, and with 1 or less it goes once, so a failure reaches listener.error at once.
     */
    fun fetchToken(type: TokenType, request: TokenRequest, listener: TokenListener, attempts: Int) {
        ApiClient.service().post(TOKEN_PATH, request.headers, request.body).enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // A successful status is not enough: a body that is not a JSON object, or one
                // without access_token, is handled as a failure and retried.
                val answer = response.body()?.takeIf { it.isJsonObject }?.asJsonObject
                val token = answer?.get("access_token")?.asString
                if (response.isSuccessful && token != null) {
                    // The token and tenantDomain are stored before listener.success runs, so the
                    // listener can already read them from TokenStore.
                    TokenStore.setToken(type.scheme, token)
                    TokenStore.keepTenant(type.scheme, answer)
                    listener.success(token)
                } else {
                    retryOrFail(type, request, listener, attempts, ErrorResponse(status = response.code().toString(), message = response.message()))
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                retryOrFail(type, request, listener, attempts, ErrorResponse(message = t.message))
            }
        })
    }

    private fun retryOrFail(type: TokenType, request: TokenRequest, listener: TokenListener, attempts: Int, error: ErrorResponse) {
        if (attempts > 1) fetchToken(type, request, listener, attempts - 1) else listener.error(error, error.message)
    }
}

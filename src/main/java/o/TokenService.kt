/*
 * Posts the e-mail code with the registration id under the application bearer token and hands back
 * the answer's token field wrapped in SafeJwtToken; a failed call goes to onError.
 */
package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Confirms a registration's e-mail code (`/sm/challenge/v2`, channel MAIL); the answer is the registration's token. */
class TokenService : RequestSender() {

    fun fetchToken(otp: String, registrationId: String, onSuccess: (SafeJwtToken) -> Unit, onError: (NetworkError) -> Unit) {
        val body = JsonObject().apply {
            addProperty("channelOtp", "MAIL")
            addProperty("otp", otp)
            addProperty("registrationId", registrationId)
        }
        post(ApiConstants.BEARER_APPLICATION_TOKEN, app.OtpSession.CHALLENGE_PATH, body, object : app.Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                // An answer that is not an object, or that has no token, still reaches onSuccess,
                // with an empty token rather than an error.
                val token = if (result.isJsonObject) result.asJsonObject.get("token")?.asString else null
                onSuccess(SafeJwtToken(token ?: ""))
            }

            override fun error(error: ErrorResponse) = onError(error)
        }, GenericPostParameters(true))
    }
}

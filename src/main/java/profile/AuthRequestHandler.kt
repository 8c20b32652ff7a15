package profile

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ErrorResponseHandler
import o.GenericPostParameters
import o.ProfileResponseHandler
import o.ProfileScreen
import o.ProfileViewModel
import o.RequestSender

/** Sends the profile's authenticated requests and posts their answers to [profileViewModel]. */
class AuthRequestHandler(val profileViewModel: ProfileViewModel) {

    /** Sends [body] to [path] with the token of [scheme]; [config]'s timeout applies. */
    fun <T> post(scheme: ApiConstants, path: String, body: JsonObject, callback: ApiCallback<T>, config: RequestConfig) =
        RequestSender().request(scheme, path, body, callback, config.timeoutMillis)

    /**
     * Hands an answer's [encryptedData] back to [path] with the user's token; the profile that it answers is read as [mode]
     * says (o/ProfileResponseHandler.kt), an error is posted as the profile request's error (o/ErrorResponseHandler.kt).
     */
    fun handleEncryptedResponse(path: String, encryptedData: String?, mode: ResponseMode) {
        val loader = ProfileScreen(profileViewModel)
        RequestSender().post(ApiConstants.BEARER_USER_TOKEN, path, JsonObject().apply { addProperty("encryptedData", encryptedData) },
            object : Callback<JsonElement> {
                override fun onSuccess(result: JsonElement) = ProfileResponseHandler(loader, mode)(result.toString())

                override fun error(error: NetworkError) = ErrorResponseHandler(loader)(error, null)
            }, GenericPostParameters(true))
    }
}

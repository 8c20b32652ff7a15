package o

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The OTP calls of the certification (a new SMS code for the same certification token) and of the first access. */
class OtpRepository(private val profileViewModel: ProfileViewModel) {

    fun resendCertifyOtp(username: String, token: String, success: () -> Unit, failure: (NetworkError?) -> Unit) {
        val body = JsonObject().apply {
            addProperty("username", username)
            addProperty("token", token)
        }
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, RESEND_PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = success()

            override fun error(error: ErrorResponse) = failure(error)
        }, GenericPostParameters(true))
    }

    /** The first access's calls. */
    val client = FirstAccessService()

    /** Asks the first access's step [action] (an OTP sent) in [sessionId]. */
    fun request(sessionId: String, action: String, onResponse: (ManageDigitalAccountResponse) -> Unit, onError: (ErrorResponse) -> Unit) =
        client.post(com.google.gson.Gson().toJsonTree(ActionRequest(action = action, sessionId = sessionId)).asJsonObject, onResponse, onError)

    companion object {
        const val RESEND_PATH = "/vertical/ixmetor/sm/device/certify/otp/1.0.0"
    }
}

package app

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ApiConstants
import o.ErrorResponse
import o.GenericPostParameters
import o.OtpResponse
import o.RequestSender

/** The registration's OTP challenge (`/sm/challenge/v2`): a new code on a channel, or the check of a typed one. */
class OtpSession : RequestSender() {

    /** The outcome of a check: [onComplete] once the code is accepted, else [onResult] with the refusal's code. */
    interface Callback {
        fun onResult(response: OtpResponse)

        fun onComplete()
    }

    /** The outcome of a new code: [onFinish] once sent, else [onResult] with the refusal's code. */
    interface ResendCallback {
        fun onResult(networkError: OtpResponse)

        fun onFinish()
    }

    fun sendOtp(channelOtp: String, operation: String, registrationId: String, callback: ResendCallback) {
        challenge(newCodeBody(channelOtp, operation, registrationId), { callback.onFinish() }, { callback.onResult(it) })
    }

    fun verifyOtp(otp: String, registrationId: String, callback: Callback) {
        val body = JsonObject().apply {
            addProperty("otp", otp)
            addProperty("registrationId", registrationId)
        }
        challenge(body, { callback.onComplete() }, { callback.onResult(it) })
    }

    private fun challenge(body: JsonObject, onSuccess: () -> Unit, onError: (OtpResponse) -> Unit) =
        post(ApiConstants.BEARER_APPLICATION_TOKEN, CHALLENGE_PATH, body, object : app.Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = onSuccess()

            override fun error(error: ErrorResponse) = onError(OtpResponse(null).also { it.code = error.code })
        }, GenericPostParameters(true))

    companion object {
        const val CHALLENGE_PATH = "/vertical/acme/sm/challenge/v2/1.0.0"

        /** The challenge's body that asks for a new code on [channelOtp]. */
        fun newCodeBody(channelOtp: String, operation: String, registrationId: String) = JsonObject().apply {
            addProperty("channelOtp", channelOtp)
            addProperty("operation", operation)
            addProperty("target", "OTP")
            addProperty("registrationId", registrationId)
        }
    }
}

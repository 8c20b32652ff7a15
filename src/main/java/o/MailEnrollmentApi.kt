package o

import com.google.gson.JsonElement

/** The registration's e-mail code: a new one on the given channel (`/sm/challenge/v2`). */
class MailEnrollmentApi : RequestSender() {

    /** The outcome: [onFinish] once the code is sent, else [onError]. */
    interface Callback {
        fun onError(networkError: NetworkError)

        fun onFinish()
    }

    fun sendOtp(channelOtp: String, operation: String, registrationId: String, callback: Callback) {
        post(ApiConstants.BEARER_APPLICATION_TOKEN, app.OtpSession.CHALLENGE_PATH, app.OtpSession.newCodeBody(channelOtp, operation, registrationId), object : app.Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = callback.onFinish()

            override fun error(error: ErrorResponse) = callback.onError(error)
        }, GenericPostParameters(true))
    }
}

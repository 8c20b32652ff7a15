package o

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.URLEncoder

/**
 * The registration form's calls, with the application token: whether a user already has a value
 * (fiscal code, e-mail, phone number), and the registration itself, which answers the id that the
 * OTP screens confirm. The paths and body are those of [RegistrationRepository].
 */
class RegistrationService : RequestSender() {

    interface CheckResultListener {
        fun onSuccess(checkResponse: CheckResponse)

        /** A value that no user has yet comes here as ErrorCode.USER_NOT_FOUND. */
        fun onError(error: ErrorResponse?)
    }

    interface OtpRequestListener {
        fun onSuccess(otpResponse: OtpResponse)

        fun onError(error: ErrorResponse?)
    }

    fun checkField(attribute: String, value: String?, listener: CheckResultListener) {
        val query = "?attribute=" + URLEncoder.encode(attribute, "UTF-8") + "&value=" + URLEncoder.encode(value ?: "", "UTF-8")
        get(ApiConstants.BEARER_APPLICATION_TOKEN, CHECK_USER_PATH + query, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                val verified = result.isJsonObject && result.asJsonObject.get("verified")?.asBoolean == true
                listener.onSuccess(CheckResponse(verified))
            }

            override fun error(error: ErrorResponse) = listener.onError(error)
        }, true)
    }

    /** Registers a LIGHT or FULL profile from the MOBILE channel; the personal data only for a full one. */
    fun register(data: RegistrationData, isFullRegistration: Boolean, listener: OtpRequestListener) {
        val user = JsonObject()
        user.addProperty("name", data.name)
        user.addProperty("surname", data.surname)
        user.addProperty("email", data.email)
        user.addProperty("password", data.password)
        user.addProperty("msisdn", data.msisdn)
        if (isFullRegistration) user.addProperty("fiscalCode", data.fiscalCode)
        val body = JsonObject()
        body.addProperty("profileType", if (isFullRegistration) "FULL" else "LIGHT")
        body.addProperty("channel", "MOBILE")
        body.add("user", user)
        post(ApiConstants.BEARER_APPLICATION_TOKEN, REGISTRATIONS_PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                val id = if (result.isJsonObject) result.asJsonObject.get("registrationId")?.asString else null
                listener.onSuccess(OtpResponse(id))
            }

            override fun error(error: ErrorResponse) = listener.onError(error)
        }, GenericPostParameters(true))
    }

    companion object {
        const val CHECK_USER_PATH = "/vertical/acme/sm/checkuser/1.0.0"
        const val REGISTRATIONS_PATH = "/vertical/acme/sm/registrations/v2/1.0.0"
    }
}

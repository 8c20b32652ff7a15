package o

import android.app.Activity
import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.helpers.utils.SharedPreferencesManager

/**
 * Sends the SMS code of a device certification with the token of the login that asked for it, and tells the
 * certify screen ([callback]) the outcome: certified, or the backend's error.
 */
class OtpNotifier(private val activity: Activity, private val callback: CertifyDeviceCallback) {

    fun send(otp: String, token: String) {
        val body = JsonObject().apply {
            addProperty("token", token)
            addProperty("otp", otp)
        }
        RequestSender().post(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                SharedPreferencesManager.getDefaultInstance().write(CertifiedDeviceStore.KEY, token)
                activity.runOnUiThread { callback.onDeviceCertified(true) }
            }

            override fun error(error: ErrorResponse) = activity.runOnUiThread { callback.onCertifyDeviceError(error) }
        }, GenericPostParameters(true))
    }

    companion object {
        const val PATH = "/vertical/ixmetor/sm/device/certify/1.0.0"
    }
}

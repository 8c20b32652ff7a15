/*
 * Registers the device on the push SDK only when its values change: register joins the ids,
 * install date and app version into one key and compares it with the key kept in the push layer's
 * preferences. On a match it only reports a skip; otherwise it sends the values as device
 * information and stores the key after the send returns.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.service.modules.profile.DeviceInformation
import java.security.cert.Certificate

/**
 * Registers the device on the push SDK: its ids, install date and app version go to the SDK as
 * device information. The same registration is sent once; a repeated one is skipped.
 */
object PushRegistration {
    private const val REGISTRATION_KEY = "registration"

    @JvmStatic
    fun register(
        application: Application,
        activity: Activity,
        deviceId: String,
        pushDeviceId: String,
        certificates: List<Certificate>,
        installDate: String,
        appVersion: String,
        listener: PushRegistrationListener,
        config: PushConfig
    ) {
        val preferences = application.getSharedPreferences(config.preferencesName, Context.MODE_PRIVATE)
        // Ids "d1" and "p1", install "i" and version "2" give the key "d1|p1|i|2", so a change to
        // any one of them gives a new key and a new send.
        val registration = listOf(deviceId, pushDeviceId, installDate, appVersion).joinToString("|")
        if (preferences.getString(REGISTRATION_KEY, null) == registration) {
            listener.onRegistrationSkipped()
            return
        }
        try {
            val deviceInformation = DeviceInformation()
            deviceInformation.set("deviceId", deviceId)
            deviceInformation.set("pushDeviceId", pushDeviceId)
            deviceInformation.set("installDate", installDate)
            deviceInformation.set("appVersion", appVersion)
            A4S.get(application).updateDeviceInformation(deviceInformation)
        } catch (e: RuntimeException) {
            // Nothing is stored on failure, so the next call with the same values sends again.
            listener.onRegistrationFailed()
            return
        }
        preferences.edit().putString(REGISTRATION_KEY, registration).apply()
        listener.onRegistered()
    }
}

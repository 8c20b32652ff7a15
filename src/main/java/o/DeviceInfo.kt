package o

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.ixmetor.albelor.IxmetorApplication

/** The device and app data sent in the headers of the backend calls. */
object DeviceInfo {
    private fun context() = IxmetorApplication.getInstance()

    @JvmStatic
    fun deviceOs(): String = "Android"

    @JvmStatic
    fun appVersion(): String =
        context().let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""

    /** The push registration id that the start made and keeps (SplashFragment.onPushDeviceId); empty before that. */
    @JvmStatic
    fun pushDeviceId(): String = context().getPreference("pushDeviceId") ?: ""

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun deviceId(): String =
        Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

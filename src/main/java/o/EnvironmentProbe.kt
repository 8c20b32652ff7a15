package o

import android.content.Context
import android.provider.Settings

/**
 * Reads the device settings that tell of a tampered environment: USB debugging, developer
 * options and a global HTTP proxy (traffic interception).
 */
class EnvironmentProbe(private val context: Context) {

    /** The settings found switched on, by name; empty on a plain device. */
    fun findings(): List<String> {
        val resolver = context.contentResolver
        val found = ArrayList<String>()
        if (Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0) {
            found.add(Settings.Global.ADB_ENABLED)
        }
        if (Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
            found.add(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED)
        }
        if (!Settings.Global.getString(resolver, Settings.Global.HTTP_PROXY).isNullOrEmpty()) {
            found.add(Settings.Global.HTTP_PROXY)
        }
        return found
    }
}

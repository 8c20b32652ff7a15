package it.albelor.helpers.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's default preferences file; values of any simple type are kept under
 * their own key.
 */
class SharedPreferencesManager(private val preferences: SharedPreferences) {

    /** Stores [value] under [key]; a null value removes the key. */
    fun write(key: String?, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The value stored under [key] with the type it was written with, or null. */
    fun get(key: String): Any? = preferences.all[key]

    fun getString(key: String): String? = preferences.getString(key, null)

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        private const val DEFAULT_FILE = "albelor_preferences"

        /** The manager of the default file of the running application. */
        @JvmStatic
        fun getDefaultInstance(): SharedPreferencesManager {
            val context = app.ContextHolder.getInstance().context!!.get()!!
            return SharedPreferencesManager(
                context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
            )
        }
    }
}

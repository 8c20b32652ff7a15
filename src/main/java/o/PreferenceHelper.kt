package o

import android.app.Activity
import android.content.Context

/**
 * The flags of the tutorials and reminders. An activity keeps them in its own preferences (where
 * ReminderSetting reads them); another context in the app's default file.
 */
object PreferenceHelper {
    private const val DEFAULT_FILE = "preference_helper"
    private const val FIRST_OPEN = "SHP_FIRST_OPEN"

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        val preferences = (context as? Activity)?.getPreferences(Context.MODE_PRIVATE)
            ?: context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE)
        preferences.edit().putBoolean(key, value).apply()
    }

    /** A flag not stored yet: the app counts as opened for the first time, nothing as seen. */
    @JvmStatic
    fun getDefaultValueForCacheBoolean(key: String): Boolean = key == FIRST_OPEN
}

/*
 * Saves and reads boolean flags: one for each feature's "already seen" state, plus a first-open
 * flag. Writes go through PreferenceHelper with any non-null context. Reads go straight to the
 * activity's private preferences from Activity.getPreferences. When a key is absent, a read falls
 * back to PreferenceHelper's default for that key.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

object ReminderSetting {
    
    /**
     * These key strings name values that are already stored, so changing one leaves earlier flags
     * unread.
     */
    private const val ALREADY_SEEN_FLAG = "SHP_ALREDY_SEEN_FLAG"
    private const val FIRST_OPEN = "SHP_FIRST_OPEN"

    private const val ALREDY_SEEN_FLAG_SPA = "SPA_ALREDY_SEEN_FLAG"
    private const val ALREDY_SEEN_FLAG_AR = "AR_ALREDY_SEEN_FLAG"
    private const val ALREDY_SEEN_FLAG_SAP = "SAP_ALREDY_SEEN_FLAG"


    @JvmStatic
    fun saveAlreadySeenFlag(context : Context?, value: Boolean) {
        // A null context turns the save into a no-op.
        context?.let {
            PreferenceHelper.putBoolean(it, ALREADY_SEEN_FLAG, value)
        }
    }

    @JvmStatic
    fun readAlreadySeenFlag(activity: Activity): Boolean {
        val prefs: SharedPreferences? = activity.getPreferences(Context.MODE_PRIVATE)
        // The false fallback applies only if getPreferences returns null. A key that was never
        // written yields PreferenceHelper's default for that key.
        return prefs?.getBoolean(ALREADY_SEEN_FLAG, PreferenceHelper.getDefaultValueForCacheBoolean(ALREADY_SEEN_FLAG)) ?: false
    }

    @JvmStatic
    fun saveSpaSeenFlag(context: Context?, value: Boolean) {
        context?.let {
            PreferenceHelper.putBoolean(it, ALREDY_SEEN_FLAG_SPA, value)
        }
    }

    @JvmStatic
    fun saveSapSeenFlag(context: Context?, value: Boolean) {
        context?.let {
            PreferenceHelper.putBoolean(it, ALREDY_SEEN_FLAG_SAP, value)
        }
    }


    @JvmStatic
    fun readFirstOpen(activity: Activity): Boolean {
        val prefs: SharedPreferences? = activity.getPreferences(Context.MODE_PRIVATE)
        return prefs?.getBoolean(FIRST_OPEN, PreferenceHelper.getDefaultValueForCacheBoolean(FIRST_OPEN)) ?: false
    }

    @JvmStatic
    fun clearFirstOpen(context : Context) {
        // The flag is written as false rather than removed, so readFirstOpen then returns false
        // instead of the key's default.
        PreferenceHelper.putBoolean(context, FIRST_OPEN, false)
    }

    @JvmStatic
    fun readSpaSeenFlag(context: Context?): Boolean  {
        // Only an Activity offers getPreferences. Any other context, or null, reads as false
        // whatever was saved through saveSpaSeenFlag.
        if (context is Activity) {
            val prefs: SharedPreferences? = context.getPreferences(Context.MODE_PRIVATE)
            return prefs?.getBoolean(ALREDY_SEEN_FLAG_SPA, PreferenceHelper.getDefaultValueForCacheBoolean(ALREDY_SEEN_FLAG_SPA)) ?: false
        }
        return false
    }

    @JvmStatic
    fun readArSeenFlag(context: Context?): Boolean  {
        // As with the SPA flag, a context that is not an Activity always reads false.
        if (context is Activity) {
            val prefs: SharedPreferences? = context.getPreferences(Context.MODE_PRIVATE)
            return prefs?.getBoolean(ALREDY_SEEN_FLAG_AR, PreferenceHelper.getDefaultValueForCacheBoolean(ALREDY_SEEN_FLAG_AR)) ?: false
        }
        return false
    }

    @JvmStatic
    fun readSapSeenFlag(context: Context?): Boolean  {
        // A context that is not an Activity always reads false, even after saveSapSeenFlag stored
        // true.
        if (context is Activity) {
            val prefs: SharedPreferences? = context.getPreferences(Context.MODE_PRIVATE)
            return prefs?.getBoolean(ALREDY_SEEN_FLAG_SAP, PreferenceHelper.getDefaultValueForCacheBoolean(ALREDY_SEEN_FLAG_SAP)) ?: false
        }
        return false
    }


    /** Whether the pagoPA tutorial was seen: then its card opens the payment at once. */
    @JvmStatic
    fun isEnabled(context: Context?): Boolean = readSpaSeenFlag(context)

    /** Whether the first-access reminder was already seen on this activity. */
    @JvmStatic
    fun canShow(activity: Activity): Boolean = readAlreadySeenFlag(activity)

    /** Whether this is the app's first opening, when the reminder leads the way in. */
    @JvmStatic
    fun canNavigate(activity: Activity): Boolean = readFirstOpen(activity)
}

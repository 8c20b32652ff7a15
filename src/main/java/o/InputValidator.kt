package o

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import it.albelor.helpers.utils.SharedPreferencesManager

/**
 * The app-rating manager: the rating config downloaded from the backend, how often the rating
 * popup was shown and when, the check of a feedback text, and the way to the store page.
 */
class InputValidator private constructor() {

    val gsonProvider: Lazy<Gson> = lazy { Gson() }

    var config: RatingConfig? = null

    private val preferences get() = SharedPreferencesManager.getDefaultInstance()

    val popupShownCount: Int get() = preferences.getInt(KEY_SHOWN_COUNT)

    /** Whole days since the app was installed (see [trackLaunch]), or since the popup was last shown. */
    val daysSinceInstall: Long
        get() = (System.currentTimeMillis() - (preferences.get(KEY_TIMESTAMP) as Long? ?: System.currentTimeMillis())) / DAY_MILLIS

    /** Records, once, when [packageName] was installed: the days before the first popup count from there. */
    fun trackLaunch(application: Context, packageName: String) {
        if (preferences.get(KEY_TIMESTAMP) == null)
            preferences.write(KEY_TIMESTAMP, application.packageManager.getPackageInfo(packageName, 0).firstInstallTime)
    }

    /** NONE until the config is loaded; then ACTIVE when it names an app version for [os]. */
    fun fetchState(os: String): RatingState {
        val config = config ?: return RatingState.NONE
        return if (config.enabledVersion(os).isNullOrBlank()) RatingState.DISABLED else RatingState.ACTIVE
    }

    fun incrementEventTriggeredTimes() = preferences.write(KEY_SHOWN_COUNT, popupShownCount + 1)

    fun updateTimestamp() = preferences.write(KEY_TIMESTAMP, System.currentTimeMillis())

    /** A feedback text may hold letters, digits, spaces and common punctuation only. */
    fun String.isValid(): Boolean = ALLOWED_TEXT.matches(this)

    fun goToPlayStore() {
        val context = application()
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun application(): Context = app.ContextHolder.getInstance().context!!.get()!!

    companion object {
        private const val KEY_SHOWN_COUNT = "rating_popup_shown_count"
        private const val KEY_TIMESTAMP = "rating_popup_timestamp"
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000
        private val ALLOWED_TEXT = Regex("[\\p{L}\\p{N}\\s.,;:!?'\"()€%&@/+-]*")

        @JvmStatic
        val instance: InputValidator by lazy { InputValidator() }

        @JvmStatic
        fun instance(): InputValidator = instance
    }
}

/*
 * Runs after the splash screen to pick the next screen, reminder or main app, and then passes the
 * activity's launch intent on for handling.
 */
package o

import androidx.fragment.app.FragmentActivity
import com.ixmetor.albelor.base.BaseActivity
import kotlin.jvm.internal.Lambda

internal class SplashNavigationAction(private val activity: FragmentActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // The reminder is shown only when canShow is false and canNavigate is true; any other
        // combination proceeds to the app.
        if (!ReminderSetting.canShow(activity) && ReminderSetting.canNavigate(activity)) {
            NavigationManager.getInstance(activity).showReminder()
        } else {
            NavigationManager.getInstance(activity).proceedToApp(false)
        }
        // Hand the activity's intent over to BaseActivity
        val intent = activity.intent
        // The cast assumes the activity is a BaseActivity; otherwise it throws ClassCastException.
        if (intent != null) {
            (activity as BaseActivity).handleIntent(intent)
        }
    }
}

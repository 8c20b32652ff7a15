/*
 * On click, logs the login button analytics event with an empty bundle, then asks the navigator to
 * open login.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

/** Listener for login button click. */
class HostLoginClickListener(private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsManager.instance.analytics.logEvent(LoginEvent.CLICK_BUTTON_LOGIN, Bundle())
        Navigator.getInstance(activity).navigateToLogin()
    }
}

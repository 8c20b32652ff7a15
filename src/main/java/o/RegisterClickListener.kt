/*
 * On click, records the registration start in tracking and the register button event in analytics,
 * then navigates to registration.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.util.HashMap

/** Listener for register button click. */
class RegisterClickListener(private val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Tracking receives an empty parameter map.
        Tracking.instance.paramStore.track(HomeEvent.REGISTRATION_HOME_START, HashMap())
        AnalyticsManager.instance.analytics.logEvent(RegisterEvent.CLICK_BUTTON_REGISTER, Bundle())
        Navigator.getInstance(activity).navigateToRegistration()
    }
}

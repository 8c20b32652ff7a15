package o

import android.app.Activity
import android.view.View
import it.albelor.onboarding.R

/** The selfie's check could not be made: the screen's button takes the selfie again. */
class LivenessGenericErrorController(activity: Activity, view: View) {
    init {
        view.findViewById<View>(R.id.os_liveness_generic_error_retry).setOnClickListener {
            Navigator.getInstance(activity).navigateTo(Screen.ONBIARDING_LIVENESS_INSTRUCTIONS, NavigationListener(activity))
        }
    }
}

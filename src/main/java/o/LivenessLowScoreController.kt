package o

import android.app.Activity
import android.view.View
import it.albelor.onboarding.R

/** The selfie does not match the document: the purchase can't go on online, the screen's button leads home. */
class LivenessLowScoreController(activity: Activity, view: View) {
    init {
        view.findViewById<View>(R.id.os_liveness_low_score_home).setOnClickListener {
            Navigator.getInstance(activity).navigateHome()
        }
    }
}

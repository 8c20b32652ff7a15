package app

import android.app.Activity
import android.os.Bundle
import o.AnalyticsManager
import o.Navigator

/** Starts the registration from the login screen, tracked as the start of a registration when asked. */
class AdTechPlugin private constructor(private val activity: Activity) {
    fun startActivityWithTrack(withTrack: Boolean) {
        if (withTrack) AnalyticsManager.instance.tracker.logEvent(AnalyticsEvent.CLICK_BUTTON_REGISTER, Bundle())
        Navigator.getInstance(activity).navigateToEnrollment(false, true)
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = AdTechPlugin(activity)
    }
}

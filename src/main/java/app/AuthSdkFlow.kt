package app

import android.app.Activity
import o.AnalyticsManager
import o.FirebaseTracker

/** The analytics of the login screens: pages, screens and button events go to the app's tracker. */
class AuthSdkFlow private constructor() {
    val tracker: FirebaseTracker get() = AnalyticsManager.instance.firebaseTracker
    val analytics: FirebaseTracker get() = AnalyticsManager.instance.firebaseTracker

    companion object {
        @JvmStatic
        val instance = AuthSdkFlow()
    }
}

/** A page view: the page as the event, with its parameters. */
fun FirebaseTracker.trackPage(page: Any, params: Map<String, Any>) = logEvent(page, params)

fun FirebaseTracker.setCurrentScreen(activity: Activity, screenName: String, screenClass: String?) = trackScreen(activity, screenName)

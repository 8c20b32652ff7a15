package o

import android.content.Context

/** The AppsFlyer purchase tracking: off until the app sets it up with its context. */
class AppsFlyerTracker {
    var isEnabled = false
    var context: Context? = null
}

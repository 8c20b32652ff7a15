package o

import android.app.Activity

/**
 * Told by [AppNavigator] when a screen can't be opened yet: without a session the user logs in
 * first, and a light user is sent to the disambiguation screen. The navigator keeps the requested
 * route as its pending path, to be resumed afterwards.
 */
open class NavigationListener(private val activity: Activity?) {

    open fun onNavigate(needsLogin: Boolean, needsOtpValidation: Boolean, needsSmsOtpValidation: Boolean) {
        val navigator = AppNavigator.getInstance(activity)
        if (needsLogin) {
            navigator.goToLogin()
        } else {
            navigator.goToDisambiguation()
        }
    }

    companion object {
        /** The navigator of [activity]'s navigation host. */
        @JvmStatic
        fun get(activity: Activity?): Navigator = Navigator.getInstance(activity)
    }
}

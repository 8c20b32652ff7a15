/*
 * Runs the callback at once for a logged-in user whose session has not expired; otherwise it
 * starts a login flow. Each call stores the callback in provider, replacing the previous one.
 */
package app

import android.app.Activity

class LoginHelper {

    companion object {
        var provider: () -> Unit = {}

        @JvmStatic
        fun requireLogin(
            activity: Activity,
            isWebView: Boolean = false,
            askLogin: Boolean = false,
            resetLoginSession: Boolean = false,
            resetData: Boolean = true,
            onLoginSuccess: () -> Unit
        ) {
            provider = onLoginSuccess

            val currentUser = SessionManager.instance.user

            val userFound = currentUser != null && currentUser.id != 0L && currentUser.isLogged

            // True when there is no user; otherwise follows the stored session-expired flag.
            val isGuestLevel = if (SessionManager.instance.user != null) UserData.isSessionExpired() else true

            if (userFound && !isGuestLevel) {
                // the user is already logged in
                onLoginSuccess()
            } else if (isGuestLevel && resetLoginSession) {
                // no valid session and the login session has to be reset
                AppNavigator.getInstance(activity)
                    .startLogin(askLogin, true, resetData)
            } else {
                // Also reached when the session expired but resetLoginSession is false.
                LoginLauncher(activity)
                    .launch(askLogin, isWebView, true)
            }
        }
    }
}

package o

import android.app.Activity

/**
 * Starts the sign-in from a screen that a logged-out user reached: a signed-in user goes on at once
 * ([launch]'s loginStartAction); anybody else is sent to the login.
 */
class SignInLauncher {
    fun launch(activity: Activity, mainActivity: Boolean, viewModelListener: Boolean, launchRudin: Boolean, loginStartAction: () -> Unit) {
        if (SessionHolder.instance.session != null) loginStartAction() else Navigator.getInstance(activity).navigateToLogin()
    }

    companion object {
        @JvmField
        val launcher = SignInLauncher()
    }
}

package app

import android.app.Activity
import o.Screen

/** Opens the login screen from [activity] (app.LoginHelper); [executePostLogin]: the action that asked for it runs once it is done. */
class LoginLauncher(private val activity: Activity) {
    fun launch(isMandatory: Boolean, isWebView: Boolean, executePostLogin: Boolean) =
        AppNavigator.getInstance(activity).goToDynamicModule(Screen.LOGIN, null, executePostLogin.toString())
}

/** The login screen with its three flags: [AppNavigator.goToLogin]. */
fun AppNavigator.startLogin(isMandatoryUpdate: Boolean, needsSmsOtpValidation: Boolean, isFirstAccess: Boolean) =
    goToLogin(isMandatoryUpdate, needsSmsOtpValidation, isFirstAccess)

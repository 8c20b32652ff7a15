package app

import androidx.navigation.fragment.DialogFragmentNavigator
import o.Navigator

// What the login's outcomes ask of the navigator.

/** Closes the dialog or bottom sheet shown over the screen (e.g. the contextual login), if any. */
fun Navigator.dismiss() {
    if (navController.currentDestination is DialogFragmentNavigator.Destination) navController.popBackStack()
}

/** The login ends here: the screen that asked for it is not opened. */
fun Navigator.resetLogin() = loginFlow.reset()

val Navigator.loginFlow: LoginFlow get() = LoginFlow(this)

/** Opens the login again, with or without the SMS OTP step (strong customer authentication). */
fun Navigator.openFlow(isMandatoryUpdate: Boolean, needsSmsOtpValidation: Boolean) =
    goToLogin(isMandatoryUpdate, needsSmsOtpValidation)

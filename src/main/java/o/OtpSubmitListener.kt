/*
 * Handles the OTP submit click. It checks the entered code with BaseOtpController, then asks
 * TokenService for a token and routes the outcome to TokenSuccessHandler or TokenErrorHandler.
 * Both handlers read this listener's activity, controller and registration params back. Creating
 * the listener moves the controller's state to the mail OTP step.
 */
package o

import android.app.Activity
import android.view.View
import it.albelor.base.controllers.LoaderController

class OtpSubmitListener(
    internal val activity: Activity,
    internal val baseOtpController: BaseOtpController,
    internal val registrationOtpParams: RegistrationOtpParams,
) : View.OnClickListener {

    init {
        baseOtpController.state = RegistrationState.REGISTRATION_MAIL_OTP
    }

    override fun onClick(view: View) {

        val code = baseOtpController.otpField?.text.toString()
        if (baseOtpController.isOtpValid(code)) {

            // Show loader
            LoaderController.showLoader()

            // Get token
            TokenService().fetchToken(
                otp = code,
                registrationId = registrationOtpParams.registrationId,
                onSuccess = TokenSuccessHandler(this@OtpSubmitListener),
                onError = TokenErrorHandler(this@OtpSubmitListener)
            )
        } else {
            // An invalid code never reaches TokenService, so no loader is shown for it.
            baseOtpController.showMessage("Per continuare, inserisci il codice OTP")
        }
    }
}

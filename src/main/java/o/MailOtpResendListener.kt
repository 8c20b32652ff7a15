/*
 * Resends the mail enrollment OTP when its view is clicked, showing the global loader while the
 * request runs. It borrows the activity, controller and registration id from the
 * OtpSubmitListener. On error it hides the loader and the controller's progress, then either
 * routes to the temporary block screen or shows a red dialog. onFinish also hides the loader.
 */
package o

import android.view.View
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

class MailOtpResendListener(private val listener: OtpSubmitListener) : View.OnClickListener,
    MailEnrollmentApi.Callback {

    override fun onClick(view: View?) {

        // show loading screen
        LoaderController.showLoader()

        MailEnrollmentApi().sendOtp("MAIL", "ENROLLMENT",
            listener.registrationOtpParams.registrationId, this)
    }

    override fun onError(networkError: NetworkError) {
        listener.baseOtpController.hideProgress()
        LoaderController.hideLoader()

        // Code 303 leads to the temporary block screen tagged REGISTRATION_SUSPENDED. Every other
        // code gets the same generic error dialog.
        if (networkError.code == OtpErrorCode.DP_SM_00_000_303.value) {
            val navigator = SecondaryShadow.getInstance(listener.activity as FragmentActivity)
            navigator.navigate(
                ProfileDestination.TEMPORARY_BLOCK,
                null,
                ProdRtpReferences.REGISTRATION_SUSPENDED.toString()
            )
        } else {
            DialogUtils.showDialog(
                listener.activity,
                AlertDialogConfig("Attenzione", "Ops, si è verificato un errore", DialogStyle.RED_X, 0, 0))
        }
    }

    override fun onFinish() {
        LoaderController.hideLoader()
    }
}

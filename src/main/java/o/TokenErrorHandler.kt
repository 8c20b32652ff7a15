/*
 * Handles a failed token request. It hides the loader and maps the error code to a screen or a
 * message. Codes 305 and 303 go to the temporary block screen. Code 312 reports an expired OTP on
 * the controller, and any other code reports a wrong OTP.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class TokenErrorHandler(
    private val listener: OtpSubmitListener
) : (NetworkError) -> Unit {

    override fun invoke(error: NetworkError) {
        LoaderController.hideLoader()
        when (error.code) {
            OtpErrorCode.DP_SM_00_000_305.value,
            OtpErrorCode.DP_SM_00_000_303.value -> {
                val navigator = SecondaryShadow.getInstance(listener.activity as FragmentActivity)
                navigator.navigate(
                    ProfileDestination.TEMPORARY_BLOCK,
                    null,
                    ProdRtpReferences.REGISTRATION_SUSPENDED.toString()
                )
            }
            OtpErrorCode.DP_SM_00_000_312.value -> {
                listener.baseOtpController.showMessage("Il codice OTP è scaduto, riprova!")
            }
            else -> {
                listener.baseOtpController.showMessage("Il codice OTP non è corretto, riprova!")
            }
        }
    }

}

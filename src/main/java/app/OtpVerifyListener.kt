/*
 * Handles the verify step of SMS OTP registration. A click reads the code from the shared
 * BaseOtpController, validates it, shows the loader and asks a new OtpSession to verify it against
 * the registrationId, with this object as callback. onResult maps the response code to a tracked
 * temporary-block event or an inline message, and onComplete logs the sign-up analytics event and
 * tracks a screen event. The nested ResendListener reuses the outer instance's activity,
 * controller and params to request a fresh SMS code. Both paths show the loader before a request
 * and hide it in their callbacks.
 */
package app

import o.BaseOtpController
import o.AnalyticsManager
import o.DialogStyle
import o.AlertDialogConfig
import android.app.Activity
import android.os.Bundle
import android.view.View
import it.albelor.base.controllers.LoaderController

class OtpVerifyListener(
    private val activity: Activity,
    private val baseOtpController: BaseOtpController,
    private val registrationOtpParams: RegistrationOtpParams
) : View.OnClickListener, OtpSession.Callback{

    /**
     * Setting the state at construction puts the controller in REGISTRATION_SMS_OTP before any
     * click or callback reaches this listener.
     */
    init {
        baseOtpController.otpState = OtpState.REGISTRATION_SMS_OTP
    }

    /**
     * Keeps the outer listener to reach its private activity, controller and params; one instance
     * is both the click handler and the resend callback.
     */
    class ResendListener(private val state: OtpVerifyListener)
        : View.OnClickListener, OtpSession.ResendCallback{

        override fun onClick(view: View?) {
            LoaderController.showLoader()
            // Each click creates a new OtpSession and requests an SMS code of type ENROLLMENT for
            // the same registrationId.
            OtpSession().sendOtp(
                    "SMS",
                    "ENROLLMENT",
                    state.registrationOtpParams.registrationId,
                    this)
        }

        override fun onResult(networkError: OtpResponse) {
            // resetOtp runs before the code is checked, so the field is reset on every result.
            state.baseOtpController.resetOtp()
            LoaderController.hideLoader()
            // Only DP_SM_00_000_303 is tracked as a suspended registration, and the return skips
            // the generic error dialog that every other code shows.
            if (networkError.code == OtpErrorCodes.DP_SM_00_000_303.value) {
                // The cast requires activity to be a BaseActivity; any other Activity throws
                // ClassCastException.
                ScreenTracker.factory.create(state.activity as BaseActivity).trackEvent(
                        TrackingScreen.TEMPORARY_BLOCK,
                        null,
                        TrackingEvents.Type.REGISTRATION_SUSPENDED.toString()
                )
                return
            }
            AlertDialogHelper.show(
                    state.activity,
                    AlertDialogConfig("Attenzione",
                            "Ops, si è verificato un errore",
                            DialogStyle.RED_X,
                            0,
                            0
                    )
            )
        }

        override fun onFinish() {
            LoaderController.hideLoader()
        }
    }

    override fun onClick(view: View) {
        // If otpField is null, toString on the null text gives the string "null", which is still
        // passed to isValidOtp.
        val otp = baseOtpController.otpField?.text.toString()
        // Only a code accepted by isValidOtp starts a request; otherwise no loader appears and a
        // prompt to enter the code is shown.
        if (baseOtpController.isValidOtp(otp)){
            LoaderController.showLoader()
            OtpSession().verifyOtp(
                    otp,
                    registrationOtpParams.registrationId,
                    this)
        } else {
            baseOtpController.showMessage("Per continuare, inserisci il codice OTP")
        }
    }

    override fun onResult(response: OtpResponse) {
        LoaderController.hideLoader()
        // Codes 303 and 305 share the temporary-block tracking with no message, 312 shows the
        // expired-code message, and any other code shows the incorrect-code message.
        when (response.code) {
            OtpErrorCodes.DP_SM_00_000_303.value,
            OtpErrorCodes.DP_SM_00_000_305.value -> {
                ScreenTracker.factory.create(activity as BaseActivity).trackEvent(
                    TrackingScreen.TEMPORARY_BLOCK,
                    null,
                    TrackingEvents.Type.REGISTRATION_SUSPENDED.toString()
                )
            }
            OtpErrorCodes.DP_SM_00_000_312.value -> {
                baseOtpController.showMessage("Il codice OTP è scaduto, riprova!")
            }
            else -> {
                baseOtpController.showMessage("Il codice OTP non è corretto, riprova!")
            }
        }
    }

    override fun onComplete() {
        // send signup complete to analytics
        val extras = Bundle()
        // ORIGIN is FULL when isFullRegistration is true and LIGHT otherwise; the event is logged
        // before the loader is hidden.
        if (registrationOtpParams.isFullRegistration)
            extras.putString(BundleKey.ORIGIN.toString(), RegistrationType.FULL.toString())
        else
            extras.putString(BundleKey.ORIGIN.toString(), RegistrationType.LIGHT.toString())
        AnalyticsManager.instance.tracker.logEvent(AreaName.SIGN_UP_CONFIRM_ACCOUNT, extras)
        // end send signup complete to analytics
        LoaderController.hideLoader()
        // The screen event carries registrationOtpParams.toString() as its last argument.
        ScreenTracker.factory
                .create(activity)
                .trackEvent(
                        TrackingScreen.REGISTRATION_MAIL_OTP_FRAGMENT,
                        null,
                        registrationOtpParams.toString()
                )
    }
}

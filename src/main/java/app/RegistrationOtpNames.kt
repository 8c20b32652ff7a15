package app

import android.app.Activity
import android.widget.TextView
import o.BaseOtpController
import o.Navigator
import o.NavigationListener
import o.OtpType
import o.Screen

// The registration's SMS code screen and its collaborators under the names that
// app/RegistrationSmsOtpFragment.kt and app/OtpVerifyListener.kt give them.

typealias BaseOtpFragment = o.BaseOtpFragment

/** The screen's controller: the listener that checks and sends the typed code, and its resend listener. */
typealias RegistrationSmsOtpController = OtpVerifyListener
typealias SmsOtpClickListener = OtpVerifyListener.ResendListener

/** The registration that the code confirms, handed over as the route's JSON parameter. */
typealias RegistrationParams = RegistrationData
typealias RegistrationOtpParams = RegistrationData

typealias TorchControl = OtpType
typealias OtpState = OtpType
typealias OtpErrorCodes = o.ErrorCode
typealias BundleKey = o.ExtraKey
typealias RegistrationType = o.OriginType
typealias AreaName = AnalyticsEvent
typealias BaseActivity = com.ixmetor.albelor.base.BaseActivity

/** The screens opened after the code: the router, as `ScreenTracker.factory.create(activity).trackEvent(screen, listener, parameter)`. */
typealias ScreenTracker = Navigator
typealias TrackingScreen = Screen

val Navigator.Companion.factory: Navigator.Companion get() = this

fun Navigator.Companion.create(activity: Activity?): Navigator = getInstance(activity)

fun Navigator.trackEvent(screen: Screen, listener: NavigationListener?, parameter: String?) = navigate(screen, listener, arrayOf(parameter))

/** The block types that the temporary-block screen is opened with. */
object TrackingEvents {
    object Type {
        val REGISTRATION_SUSPENDED = o.RegistrationStatus.REGISTRATION_SUSPENDED
    }
}

/** The flow the OTP field serves (its countdown texts). */
var BaseOtpController.otpState: OtpType?
    get() = otpType
    set(value) {
        otpType = value
    }

val BaseOtpController.otpField: TextView? get() = targetRatio
val BaseOtpController.otpView: TextView? get() = targetRatio

fun BaseOtpController.showMessage(message: String) = showError(message)

/** A new code is on its way: the field is emptied and its error hidden. */
fun BaseOtpController.resetOtp() {
    targetRatio?.setText("")
    clearError()
}

typealias OtpResponse = o.OtpResponse
typealias AlertDialogHelper = o.DialogHelper

fun BaseOtpController.isValidOtp(otp: String) = isOtpValid(otp)

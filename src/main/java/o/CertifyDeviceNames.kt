package o

import android.view.View
import it.albelor.profile.R

// The certify screen's collaborators under the names that o/CertifyDeviceFragment.kt and its
// controller (o/OtpController.kt) give them.

/** The screen's listener, as its controller names it. */
typealias CertifyDeviceCallback = CertifyDeviceListener

/**
 * The host's router: `MainActivity.from(activity)` (cast to `BaseActivity`) is the
 * app's [Navigator], with its navigation controller, pages and pending deep link.
 */
typealias MainActivity = Navigator
typealias BaseActivity = Navigator

/** The deep-link screens that `openPage` opens (BLOCKED_DEVICE, ANTIFRAUD_OPERATION_BLOCKED). */
typealias AppPage = Screen

/** The login's error codes (`LoginErrorCode.ERR11.value`). */
typealias LoginErrorCode = app.ErrorCodes

/** The certify screen's controller: the OTP controller of the certification (o/OtpController.kt). */
typealias CertifyDeviceController = OtpController

/** The login's next steps, which the certify screen's controller runs after the new login (`CertifyDeviceRequest.REQUEST_PROFILE`). */
typealias CertifyDeviceRequest = app.LoginAction

/** The refused login, as the certify screen's observer names it. */
typealias LoginError = app.LoginError
typealias LoginRepository = app.LoginRepository

/** The OTP field. */
val BaseOtpController.otpInput: OtpInputView? get() = targetRatio

val OtpController.errorView: BaseOtpController get() = baseOtpController

/** The certification call: the controller's notifier. */
val OtpController.certifyDeviceService: OtpNotifier get() = notifier

/** A new certification starts from empty state. */
fun OtpController.start() = resetLoaderState()

fun OtpController.createPrimaryClickListener(): View.OnClickListener = ConfirmClickListener()

fun OtpController.createSecondaryClickListener(): View.OnClickListener = ResendClickListener()

fun OtpController.Companion.isOtpValid(otp: String) = isValidOtp(otp)

fun OtpNotifier.certifyDevice(otp: String, token: String) = send(otp, token)

/** Opens [page], with its route parameters. */
fun Navigator.openPage(page: Screen, listener: NavigationListener? = null, vararg parameters: String?) =
    navigate(page, listener, arrayOf(*parameters))

fun Navigator.openGdpr() = navigateToGdpr()

/** The link that asked for the login, opened once the login is done. */
var Navigator.pendingDeepLink: String?
    get() = pendingPath
    set(value) {
        pendingPath = value
    }

/** The login is done: the screen that asked for it opens in the login's place (what stands over the login, such as the certify screen, goes first), else home. */
fun Navigator.onLoginSuccess() = if (pendingPath != null) {
    navController.popBackStack(R.id.profile_login, false)
    restorePendingNavigation()
} else navigateToHome()

/** The pages that a pending deep link opens only for a full profile. */
fun Navigator.Companion.deepLinkPages(): List<Screen> = getInstance(null).fullUserOnlyScreens()

/** A light user whose pending link needs a full profile goes on to the full registration with the fiscal code entered. */
fun Navigator.Companion.loginWithFiscalCode(navigator: Navigator, fiscalCode: String, extra: String?) =
    navigator.navigateToCompleteRegistration("false", extra ?: fiscalCode)

val Screen.path: String get() = route

/** The login again with the kept credentials. */
typealias OtpRequest = LoginHelper

/** Back one screen (the blocked-device screen's back). */
fun Navigator.navigateUp() = navigateBack()

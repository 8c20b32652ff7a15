package o

import androidx.lifecycle.MutableLiveData

// The registration's e-mail code screen (o/ChangeEmailOtpFragment.kt) and its collaborators under the
// names that its files give them.

/** The registration that the code confirms, handed over as the route's JSON parameter. */
typealias RegistrationOtpParams = app.RegistrationData

/** The screen's controller: the listener that checks the typed code. */
typealias ModifyPropertiesFragmentViewModel = OtpSubmitListener

/** An OTP screen's flow and SMS receiver. */
typealias OtpFeature = OtpInputConfig

typealias RegistrationState = OtpType
typealias OtpErrorCode = ErrorCode
typealias SecondaryShadow = Navigator
typealias ProfileDestination = Screen
typealias ProdRtpReferences = RegistrationStatus
typealias SafeJwtToken = JwtToken
typealias ApplicationLatencyUi = ProfileViewModel

/** The flow the OTP field serves. */
var BaseOtpController.state: OtpType?
    get() = otpType
    set(value) {
        otpType = value
    }

val BaseOtpController.otpField: android.widget.TextView? get() = targetRatio

fun BaseOtpController.showMessage(message: String) = showError(message)

/** The field has no progress of its own: the loader is its progress, hidden by the caller. */
fun BaseOtpController.hideProgress() = clearError()

/** The registration's token once the e-mail code is confirmed. */
var ProfileViewModel.tokenLiveData: MutableLiveData<SafeJwtToken?>?
    get() = registrationToken
    set(value) {
        registrationToken = value
    }

typealias RegistrationParams = app.RegistrationData
typealias ParamKey = ExtraKey
typealias RegistrationType = OriginType

/** The analytics entry point: `AppDependencies.instance.navigator` / `.tracker` log the sign-up events. */
typealias AppDependencies = AnalyticsManager
typealias SignUpNavigationId = app.AnalyticsEvent
typealias NavigationId = app.AnalyticsEvent

/** The profile state shared with the host activity, as the registration's last screen reads it. */
fun BaseFragment.profileViewModel(): ProfileViewModel = androidx.lifecycle.ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)

/** The registration is over: the app goes home. */
fun BaseFragment.finishFlow() = Navigator.getInstance(activity).navigateToHome()

/** The new user's credentials, kept for the login after the registration. */
var ProfileViewModel.pendingResult: MutableLiveData<app.LoginCredentials?>?
    get() = liveDataAfterLogin
    set(value) {
        liveDataAfterLogin = value
    }

/** The preference that turns the fingerprint login on. */
val FingerprintPreferences.key: String get() = app.LoginPresenter.fingerEnabledKey

typealias OnboardingFlags = Screen

val Screen.deepLink: String get() = route

/** The destination a flow returns to once done: home's. */
val Navigator.pendingNavId: Int? get() = homeDestinationId

fun androidx.navigation.NavController.read() = navigateUp()

typealias SessionDependencies = SessionHolder

object SessionUtils {
    @JvmStatic
    fun isExpired(): Boolean = app.UserData.isSessionExpired()
}

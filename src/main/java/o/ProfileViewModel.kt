package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.UserData

/**
 * The profile shown by the host (drawer header and menu), the state of the user's card and the state of the profile flows: the
 * action asked for, the data being edited, the pending credential change and its resolution.
 */
class ProfileViewModel : ViewModel() {
    var profileLiveData = MutableLiveData<UserData?>()
    /** A profile answer read for another flow than the login's (o/ProfileResponseHandler.kt). */
    var resultLiveData: MutableLiveData<UserData?>? = null
    /** A profile request's error answer (o/ErrorResponseHandler.kt). */
    var responseLiveData: MutableLiveData<profile.ApiResponse>? = null
    /** The enrollment's onboarding session, as its loader hands it on (o/ProfileScreen.kt). */
    val enrollmentSession = MutableLiveData<app.OnboardingSession?>()
    val cardStateLiveData = MutableLiveData<OnboardingStatus?>()
    val cardControlLiveData = MutableLiveData<UserCardState?>()
    /** The contract status code of the user's card (see app.ContractStatus). */
    val cardStatusLiveData = MutableLiveData<String?>()
    /** The card document that the mail screen is to send (key "emailData"). */
    val sendMailData = MutableLiveData<android.os.Bundle?>()
    /** The user's card onboarding state, reset once a card is activated. */
    var onboardingStatus: MutableLiveData<OnboardingStatus>? = null
    /** False once an antifraud evaluation did not pass (made on first use). */
    var validationPassed: MutableLiveData<Boolean>? = null
    var profileResult: MutableLiveData<ProfileResult?>? = null

    var profileAction: MutableLiveData<ProfileAction?>? = null
    var userData: MutableLiveData<Any?>? = null
    var accountData: MutableLiveData<Any?>? = null
    var user = MutableLiveData<Any?>()
    var session: MutableLiveData<Any?>? = null
    var editedUserData: MutableLiveData<Any?>? = null
    var message: MutableLiveData<String?>? = null
    var changeValue: MutableLiveData<String?>? = null
    var resolution: MutableLiveData<Any?>? = null
    /** The credentials to log in with once a new registration is confirmed. */
    @JvmField
    var liveDataAfterLogin: MutableLiveData<app.LoginCredentials?>? = null
    /** The outcome of a password change: a Response on success, the ErrorResponse when it was refused. */
    var passwordChanged: MutableLiveData<Any?>? = null
    var formValidated: MutableLiveData<Any?>? = null
    /** The token of a registration whose e-mail code is confirmed. */
    var registrationToken: MutableLiveData<JwtToken?>? = null
    /** The login after a registration: its credentials once the user goes on, and its end. */
    var pendingResultEvent: MutableLiveData<app.LoginCredentials?>? = null
    var registrationCompleted: MutableLiveData<Any?>? = null
    /** The certification token of a login answered ERR08: the certify screen confirms it with the SMS code. */
    var otpToken = MutableLiveData<String?>()
    /** The credentials of that login, sent again once the device is certified. */
    @JvmField var loginData = MutableLiveData<app.LoginRequest?>()
    /** The fingerprint login's credentials (o/PreviewLoginHelper.kt). */
    var loginLiveData: MutableLiveData<app.LoginCredentials?>? = null
    var certifyDeviceError = MutableLiveData<NetworkError?>()
    /** The login steps that follow the certification: the session's pci type, token, profile, errors and last module. */
    var pciType = MutableLiveData<PciType>()
    var jwtToken = MutableLiveData<JwtToken?>()
    var userProfile = MutableLiveData<UserProfile?>()
    var userProfileError = MutableLiveData<NetworkError?>()
    var loginError = MutableLiveData<LoginError>()
    var mutableLiveDataLastOpenedModule = MutableLiveData<String?>()
    /** The anti-fraud evaluation of the certification: its session, user name and fiscal code. */
    var antifraudSessionId = MutableLiveData<String?>()
    var antifraudUsername = MutableLiveData<String?>()
    var antifraudFiscalCode = MutableLiveData<String?>()

    /** The profile screen's state: the personal data loaded, an API error, the logout done, the consents saved. */
    var profileData: MutableLiveData<Any?>? = null
    var apiError: MutableLiveData<ApiError?>? = null
    var loggedOutEvent: MutableLiveData<Boolean?>? = null
    var consentsResult: MutableLiveData<ApiResult?>? = null
    var resetPasswordError = MutableLiveData<NetworkError?>()
    /** The answer of a profile request sent by profile.AuthRequestHandler, and its network error. */
    val apiResponse = MutableLiveData<profile.ApiResponse?>()
    /** The session and user tokens of a certified device (profile/SaveSessionAction.kt). */
    val sessionToken = MutableLiveData<String?>()
    val userToken = MutableLiveData<String?>()
    /** The last search's answer. */
    val searchResult = MutableLiveData<ImageAvailableProxy?>()
    /** The enrollment's answers and the image whose token it waits for, created on first use. */
    var searchResults: MutableLiveData<ImageData>? = null
    var queueItem: MutableLiveData<ImageFlag?>? = null
    /** An enrollment image's failed upload (made on first use). */
    var errorResults: MutableLiveData<ImageData>? = null
    val errorProxy = MutableLiveData<NetworkError?>()
    /** The profile's data posted by o.RatioPublisher. */
    var mediaItem: MutableLiveData<ProfileData?>? = null
    /** The consents screen's save: done, or the backend's error. */
    var gdprCompleted: MutableLiveData<Boolean>? = null
    var errorEvent: MutableLiveData<ErrorEvent>? = null
    /** A credentials change in progress: the backend's session of the change and the new phone number or e-mail. */
    var sessionId = MutableLiveData<String>()
    /** The first access's phone number, where its SMS code goes. */
    var firstAccessPhoneNumber: MutableLiveData<String>? = null
    var newPhoneNumber = MutableLiveData<String?>()
    var newEmail = MutableLiveData<String?>()
    /** The card notification settings read by the card setup screens. */
    var notificationConfig = MutableLiveData<NotificationConfigResponse?>()

    companion object {
        /** The navigator of [activity], as the profile's screens reach it (o/EmailChangeScreenSave.kt). */
        @JvmStatic
        fun get(activity: android.app.Activity): Navigator = Navigator.getInstance(activity)
    }

    /** Forgets every flow state: a new profile flow starts from nothing. */
    fun clear() {
        profileAction = null
        userData = null
        accountData = null
        user = MutableLiveData()
        session = null
        editedUserData = null
        message = null
        changeValue = null
        resolution = null
        passwordChanged = null
        formValidated = null
    }
}

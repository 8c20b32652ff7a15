/*
 * Runs the login flow for a screen's ResultViewModel. Each server answer becomes a LoginAction,
 * and handleAction then carries that action out. On success, loginResultFromUser stores the
 * UserData in sessionState and picks a token request. handleAction starts that request, with
 * LoginService callbacks as listeners. nextActionFor later chooses between migration, upgrade,
 * GDPR, e-mail update and entering the app. Error answers go through resultFromErrorMessage to
 * their own handleAction branch. State is shared through sessionState.userData, the loginRequest
 * field and LiveData fields on the view model, which the code creates when it finds them null.
 * fingerprintPreference prepares the login form after running runtime integrity checks, and
 * showErrorDialog shows the generic error dialog.
 */
package app

import android.widget.CompoundButton
import o.FingerprintPrompt
import o.DialogHelper
import o.IconType
import o.ErrorDialogConfig
import o.AnalyticsManager
import o.ActionTracker
import o.EnvironmentProbe
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import o.Navigator
import o.Pusher
import o.TokenManager
import o.TokenStore
import com.ixmetor.albelor.base.BaseActivity
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dynatrace.android.agent.DTXAction
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R
import java.util.AbstractList

/**
 * The context is cast to BaseActivity by most navigation branches and to Activity by
 * showErrorDialog, so those paths throw ClassCastException unless it is such an activity.
 */
class LoginPresenter(viewModel: ResultViewModel, context: Context) {
    var viewModel: ResultViewModel
    /**
     * Set in init. If the ApiService constructor throws, the exception is logged and this stays
     * null. The later apiService!! calls then throw inside the try blocks of GO_TO_APP and
     * fingerprintPreference.
     */
    private var apiService: ApiService? = null
    /**
     * Holds the userData written by loginResultFromUser and read with !! by nextActionFor, and the
     * loginService that every request here goes through.
     */
    var sessionState: SessionState
    /**
     * Built from apiService and appContext, with the view model set as its owner; it is null when
     * init fails.
     */
    var surfaceHelper: ProcessingHelper? = null
    var appContext: Context?
    var retryCount: Int = 2
    /**
     * Defaults to false, so a LIGHT user gets ACCOUNT_UPGRADE_FULL from nextActionFor only if a
     * caller sets this to true first.
     */
    var isFullRegistration: Boolean = false

    /**
     * Credentials of the current attempt. nextActionFor and GO_TO_APP fill it from
     * viewModel.loginRequest when it is null. sendCredentials and requestUnlock dereference it
     * with !!, so it must be set before either is called.
     */
    @kotlin.jvm.JvmField
    var loginRequest: LoginRequest? = null

    /**
     * sessionState is built outside the try, so it exists even when creating ApiService or
     * ProcessingHelper fails.
     */
    init {
        this.viewModel = viewModel
        this.appContext = context
        this.sessionState = SessionState(viewModel)
        try {
            this.apiService = ApiService(context)
            this.surfaceHelper = ProcessingHelper(this.apiService, appContext)
            this.surfaceHelper!!.owner = viewModel
        } catch (e: Exception) { Logger.error(e.message, e) }
    }

    companion object {
        @JvmField
        var isFullRegistrationKey : String = "is_full_registration"
        @JvmField
        var isMandatoryKey : String = "is_mandatory"
        /**
         * Preference key that GO_TO_APP resets to false when the stored credentials belong to a
         * different login than the one just completed.
         */
        @JvmField
        var fingerEnabledKey : String = "fingerEnabled"

        /**
         * Input of the byte-building loop in fingerprintPreference. The byte at index 94 is the
         * seed from which that loop derives its start value, start index and output length.
         */
        private val encodedData : ByteArray = byteArrayOf(49, -90, 58, -87, 6, 2, -7, 3, 4, -4, -6, 10, -5, 4, 1, -8, 4, 4, -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18, -12, 11, -20, 9, -5, 2, 3, 7, -17, 10, 7, -9, 2, 9, -19, 10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3, 15, -12, 7, -16, 9, -6, -1, 7, -8, 6, 2, -6, 1, 5, 12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13, 5, 11, -14, 3, -1, 0, 1, -7, 4)

        @JvmField
        val LOOP_FLAG : Int = 243

        //******************************************************************************************************************//
        // login con fingerprint

        @JvmStatic
        fun loginFromUser(loginRequest: LoginRequest?): LoginAction {
            // Returns FINGERPRINT_OK only for a non-null request whose loginDataError reports
            // valid. A missing loginDataError is replaced by a fresh LoginDataError and checked
            // the same way. A null request gives FINGERPRINT_ERROR.
            if (loginRequest != null) {
                val loginDataError = loginRequest.loginDataError
                if ((loginDataError ?: LoginDataError()).isValid()) return LoginAction.FINGERPRINT_OK
            }
            return LoginAction.FINGERPRINT_ERROR
        }
    }

    /**
     * Returns null only when userInfo is null. Before it decides, it saves the save-username flag,
     * logs the LOGIN analytics event (with the login method when a request is known), closes the
     * LOGIN tracker action, and sets the analytics user id and card property.
     */
    fun nextActionFor(userInfo: UserInfo?): LoginAction? {
        if (userInfo == null) return null
        val loginMap = Bundle()
        if (loginRequest == null) {
            if (viewModel.loginRequest == null) {
                viewModel.loginRequest = MutableLiveData()
            }
            loginRequest = viewModel.loginRequest!!.value
        }
        if (loginRequest != null) {
            // The flag written here is read by fingerprintPreference to decide whether to tick the
            // checkbox and restore the stored username.
            SharedPreferencesManager.getDefaultInstance().write("save-username", loginRequest!!.saveUsername)
            loginMap.putString(AnalyticsParam.METHOD.toString(), loginRequest!!.methodValue.toString())
        }
        ActionTracker.instance.leaveAction(ActionTracker.Action.LOGIN)
        AnalyticsManager.instance.firebaseTracker.logEvent(AnalyticsEvent.LOGIN, loginMap)
        // A missing user id is sent as -1.
        AnalyticsManager.instance.firebaseTracker.setUserId(if (userInfo.userId == null) -1L else userInfo.userId!!.toInt().toLong())
        // The !! makes this throw unless AppConfig.instance.account has been set before this call.
        if (AppConfig.instance.account!!.hasNCP) {
            AnalyticsManager.instance.firebaseTracker.setUserProperty(UserProperty.USER_ALBELOR_CARD, UserPropertyValue.ALBELOR_CARD_YES.toString())
        } else {
            AnalyticsManager.instance.firebaseTracker.setUserProperty(UserProperty.USER_ALBELOR_CARD, UserPropertyValue.ALBELOR_CARD_NO.toString())
        }
        // The !! requires loginResultFromUser to have stored userData before this call.
        val userData = sessionState.userData!!
        var resultAction: LoginAction
        // MIG_FULL and MIG_LIGHT lead to ACCOUNT_MIGRATE, LIGHT to ACCOUNT_UPGRADE_FULL, and any
        // other type to GO_TO_APP.
        resultAction = if (userData.userType == UserType.MIG_FULL || userData.userType == UserType.MIG_LIGHT) {
            LoginAction.ACCOUNT_MIGRATE
        } else if (userData.userType == UserType.LIGHT) {
            LoginAction.ACCOUNT_UPGRADE_FULL
        } else {
            LoginAction.GO_TO_APP
        }
        if (resultAction == LoginAction.GO_TO_APP) {
            val userData1 = sessionState.userData!!
            // Missing GDPR consent wins over the e-mail check. Otherwise validationMail equal to 1
            // gives UPDATE_MAIL. A null userInfo in AppConfig keeps GO_TO_APP.
            resultAction = if (!userData1.isGdprCompleted) { LoginAction.REQUEST_GDPR } else {
                val serviceInfo = AppConfig.instance.userInfo
                val value2 = serviceInfo != null && serviceInfo.validationMail == 1
                if (value2) { LoginAction.UPDATE_MAIL } else { resultAction }
            }
        }
        // An ACCOUNT_UPGRADE_FULL result stands only while isFullRegistration is true. Otherwise a LIGHT user
        // is sent straight into the app.
        if (resultAction == LoginAction.ACCOUNT_UPGRADE_FULL && !isFullRegistration) {
            // These checks run before this step, so a LIGHT user turned into GO_TO_APP here
            // returns without the GDPR and e-mail checks.
            resultAction = LoginAction.GO_TO_APP
        }
        return resultAction
    }

    /**
     * Returns null for null data. Otherwise it stores the data in sessionState, where
     * nextActionFor and the REQUEST_TOKEN and REQUEST_GDPR branches read it. It asks for the PCI
     * token when the user token is already ready, and for the user token otherwise.
     */
    fun loginResultFromUser(userData: UserData?): LoginAction? {
        if (userData == null) return null else {
            val sessionState = sessionState
            sessionState.userData = userData
            return if (userData.isUserTokenReady) {
                LoginAction.REQUEST_PCI_TOKEN
            } else {
                LoginAction.REQUEST_TOKEN
            }
        }
    }

    /**
     * Only the first message decides the action. A null list gives GENERIC_ERROR, while an empty
     * list throws at get(0). Unknown codes also give GENERIC_ERROR. Several codes share an action:
     * ERR01, ERR25 and the two literal codes mean WRONG_CREDENTIALS, and ERR05 and ERR10 both mean
     * FORCE_MAIL_VERIFICATION.
     */
    fun resultFromErrorMessage(loginError: LoginError): LoginAction {
        var resultAction: LoginAction
        val messages: AbstractList<*>? = loginError.messages()
        if (messages != null) {
            val loginErrorMessage = messages.get(0) as String?
            resultAction = when (loginErrorMessage) {
                ErrorCodes.ERR01.value -> LoginAction.WRONG_CREDENTIALS
                ErrorCodes.ERR25.value -> LoginAction.WRONG_CREDENTIALS
                "AUTH_SM.01.000.002" -> LoginAction.WRONG_CREDENTIALS
                "AUTH_SM.02.000.001" -> LoginAction.WRONG_CREDENTIALS
                ErrorCodes.ERR02.value -> LoginAction.ACCOUNT_BLOCKED
                ErrorCodes.ERR03.value -> LoginAction.ACCOUNT_BLOCKED_BY_ADMIN
                ErrorCodes.ERR04.value -> LoginAction.FORCE_RESET_PASSWORD
                ErrorCodes.ERR05.value -> LoginAction.FORCE_MAIL_VERIFICATION
                ErrorCodes.ERR08.value -> LoginAction.CERTIFY_DEVICE
                ErrorCodes.ERR09.value -> LoginAction.LOCK_CERTIFY_DEVICE
                ErrorCodes.ERR10.value -> LoginAction.FORCE_MAIL_VERIFICATION
                ErrorCodes.ERR11.value -> LoginAction.DELETE_PRIVATE_KEY
                ErrorCodes.ERR12.value -> LoginAction.SCA_REQUIRED
                ErrorCodes.ERR20.value -> LoginAction.DISAMBIGUATION_REGISTER
                ErrorCodes.ERR21.value -> LoginAction.FIRST_ACCESS_SET_MAIL_ADDRESS
                ErrorCodes.ERR22.value -> LoginAction.TEMPORARY_BLOCK
                else -> LoginAction.GENERIC_ERROR
            }
            return resultAction
        }
        resultAction = LoginAction.GENERIC_ERROR
        return resultAction
    }

    /**
     * Sends the stored username and password through the session's login service; loginRequest
     * must already be set.
     */
    fun sendCredentials() {
        sessionState.loginService.login(loginRequest!!.username, loginRequest!!.password)
    }

    /**
     * Asks the server to lift the inactivity lock for this device, sending the password alongside
     * the JSON body.
     */
    fun requestUnlock() {
        val sessionState = sessionState
        val password = loginRequest!!.password
        val loginService = sessionState.loginService
        val activityInstance = LoaderController.currentActivity()
        // The loader is shown on the UI thread. With no current activity the call is skipped and
        // an error is logged, but the request is still sent.
        activityInstance?.runOnUiThread(LoaderController.Companion.ShowLoader(activityInstance))
        if (activityInstance == null) Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        val authResponse = AppConfig.instance.account
        // A null account gives the text "null" here, because toString is called on the nullable
        // result.
        val userId: String = (authResponse?.id).toString()
        val access = LoginService.UnlockSuccess(loginService)
        val accessE: (ErrorInfo) -> Unit = LoginService.UnlockError(loginService)
        // The body has the form
        // {"action":"sp_unlock_inactivity","channel":"mobile","params":{"userId":…,"deviceId":…}}.
        val rpcJson = JsonObject()
        rpcJson.addProperty("action", "sp_unlock_inactivity")
        rpcJson.addProperty("channel", "mobile")
        val par = JsonObject()
        par.addProperty("userId", userId)
        par.addProperty("deviceId", DeviceIdentity.deviceId())
        rpcJson.add("params", par)
        // The outcome arrives through the UnlockSuccess and UnlockError callbacks built above.
        loginService.send(CardState.NONE, RequestOptions(true, userId, null, null, null, 16), password, rpcJson, access, accessE)
    }

    //******************************************************************************************************************//
    // esegue il passo successivo del login

    fun handleAction(action: LoginAction) {
        // Performs the side effects for one action: a token request, storing credentials, or
        // handing data to another screen and navigating. Actions without a branch do nothing. Most
        // error branches hide the loader before they navigate.
        when (action) {
            LoginAction.WRONG_CREDENTIALS -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                Navigator.from(appContext as BaseActivity?).dismiss()
            }
            // Requests the user token, sending the app token for the stored organization id (an
            // empty id when none is stored). Both callbacks receive the session's userData.
            LoginAction.REQUEST_TOKEN -> {
                val sessionState = sessionState
                val loginService = sessionState.loginService
                val userData = sessionState.userData
                val access: (String) -> Unit = LoginService.UserTokenSuccess(loginService, userData)
                val accessE: (ErrorInfo, JsonObject) -> Unit = LoginService.UserTokenError(loginService, userData)
                val responseListener = ResponseListener(access, accessE)
                val tokenType = TokenKind.BASIC_APPLICATION_TOKEN
                val tokenRequest = TokenRequest.GET_USER_TOKEN
                val bodyBuilder = TokenManager.bodyBuilder
                val clientName = ApiClient().tokenName(tokenType)
                val tokenStore = TokenStore.service
                val orgId = TokenStore.service.organizationId()
                // The call only starts the request; success and error are handled by the listener
                // built above.
                TokenManager.requestToken(tokenRequest, bodyBuilder.userTokenBody(clientName, tokenStore.appToken(orgId ?: "")), responseListener)
            }
            LoginAction.REQUEST_PCI_TOKEN -> {
                // Only a build whose uses_pci_check string equals "USESPCI" requests the PCI
                // token. Its return keeps the NOPCI value below from being published.
                if (appContext!!.getString(R.string.uses_pci_check) == "USESPCI") {
                    val loginService = sessionState.loginService
                    val access: (String) -> Unit = LoginService.PciTokenSuccess(loginService)
                    val accessE: (ErrorInfo, JsonObject) -> Unit = LoginService.PciTokenError(loginService)
                    val responseListener = ResponseListener(access, accessE)
                    val tokenType = TokenKind.BASIC_PCI_TOKEN
                    val tokenRequest = TokenRequest.GET_PCI_TOKEN
                    val bodyBuilder = TokenManager.bodyBuilder
                    val clientName = ApiClient().clientId()
                    val value4: String = ApiClient().tokenName(tokenType)
                    val tokenStore = TokenStore.service
                    val orgId = TokenStore.service.organizationId()
                    TokenManager.requestToken(tokenRequest, bodyBuilder.pciTokenBody(clientName, value4, tokenStore.appToken(orgId ?: "")), responseListener)
                    return
                }
                if (viewModel.pciMode == null) {
                    viewModel.pciMode = MutableLiveData()
                }
                // Without the PCI check, no request is made and NOPCI is published on
                // viewModel.pciMode.
                viewModel.pciMode!!.value = PciMode.NOPCI
            }
            LoginAction.REQUEST_GDPR -> {
                val sessionState = sessionState
                val loginService = sessionState.loginService
                val userData = sessionState.userData
                // A missing userData sends id 0.
                val longValue: Long = userData?.id ?: 0L
                loginService.requestUserData(longValue, null, null)
            }
            LoginAction.GO_TO_APP -> {
                if (AppConfig.instance.account != null) {
                    // Card lists and details are loaded only for accounts with hasNCP; each call
                    // uses a fresh NcpLoader.
                    if (AppConfig.instance.account!!.hasNCP) {
                        val ncpClient = NcpService.from(appContext as BaseActivity?)
                        NcpLoader().loadCards(ncpClient, null)
                        NcpLoader().loadDetails(ncpClient, null)
                    }
                }
                try {
                    if (appContext != null) {
                        if (loginRequest == null) {
                            if (viewModel.loginRequest == null) {
                                viewModel.loginRequest = MutableLiveData()
                            }
                            loginRequest = viewModel.loginRequest!!.value
                        }
                        // Both values are encrypted with mode 0 and normalized before they are
                        // compared with the stored ones. fingerprintPreference decrypts the stored
                        // username with the same mode.
                        val username = SessionState.normalize(apiService!!.encrypt(appContext!!, loginRequest!!.username, 0))
                        val password = SessionState.normalize(apiService!!.encrypt(appContext!!, loginRequest!!.password, 0))
                        val savedUsername = SharedPreferencesManager.getDefaultInstance().getString("username")
                        val savedPassword = SharedPreferencesManager.getDefaultInstance().getString("password")
                        // Example: user A's credentials are stored and user B logs in. Both stored
                        // values are non-empty and differ, so fingerEnabled is turned off before
                        // B's values replace A's. Empty or missing stored values leave the flag
                        // alone.
                        if (savedUsername != null && savedPassword != null && savedUsername.isNotEmpty() && savedPassword.isNotEmpty()
                            && (username != savedUsername || password != savedPassword)) {
                            SharedPreferencesManager.getDefaultInstance().write(fingerEnabledKey, false)
                        }
                        SharedPreferencesManager.getDefaultInstance().write("username", username)
                        SharedPreferencesManager.getDefaultInstance().write("password", password)
                        if (viewModel.userProfile == null) {
                            viewModel.userProfile = MutableLiveData()
                        }
                        // Push tags are set only when a profile is loaded. Each missing profile
                        // field is sent as an empty string.
                        if (viewModel.userProfile!!.value != null) {
                            if (Pusher.instance == null) {
                                Pusher.instance = Pusher()
                            }
                            val pusher = Pusher.instance as Pusher
                            if (viewModel.userProfile == null) {
                                viewModel.userProfile = MutableLiveData()
                            }
                            val name: String
                            if (viewModel.userProfile!!.value!!.name == null) {
                                name = ""
                            } else {
                                if (viewModel.userProfile == null) {
                                    viewModel.userProfile = MutableLiveData()
                                }
                                name = viewModel.userProfile!!.value!!.name
                            }
                            val nameTag = Pair(PusherTagKey.NAME, name)
                            if (viewModel.userProfile == null) {
                                viewModel.userProfile = MutableLiveData()
                            }
                            val crmId: Any
                            if (viewModel.userProfile!!.value!!.userId == null) {
                                crmId = ""
                            } else {
                                if (viewModel.userProfile == null) {
                                    viewModel.userProfile = MutableLiveData()
                                }
                                crmId = viewModel.userProfile!!.value!!.userId
                            }
                            // The CRM id is sent as its toString text.
                            val crmIdTag = Pair(PusherTagKey.CRSM_ID, crmId.toString())
                            if (viewModel.userProfile == null) {
                                viewModel.userProfile = MutableLiveData()
                            }
                            val ivrCode: String
                            if (viewModel.userProfile!!.value!!.ivrCode == null) {
                                ivrCode = ""
                            } else {
                                if (viewModel.userProfile == null) {
                                    viewModel.userProfile = MutableLiveData()
                                }
                                ivrCode = viewModel.userProfile!!.value!!.ivrCode
                            }
                            val ivrCodeTag = Pair(PusherTagKey.IVR_CODE, ivrCode)
                            if (viewModel.userProfile == null) {
                                viewModel.userProfile = MutableLiveData()
                            }
                            var birthPlace = ""
                            if (viewModel.userProfile!!.value!!.birthCity != null) {
                                if (viewModel.userProfile == null) {
                                    viewModel.userProfile = MutableLiveData()
                                }
                                birthPlace = viewModel.userProfile!!.value!!.birthCity
                            }
                            val birthPlaceTag = Pair(PusherTagKey.BIRTHPLACE, birthPlace)
                            // All four tags are sent in one call.
                            pusher.setTags(arrayOf(nameTag, crmIdTag, ivrCodeTag, birthPlaceTag))
                        }
                        val context = appContext
                        if (context != null) {
                            val prompt = FingerprintPrompt(context)
                            // Finishes the login; it runs exactly once on each path below, either
                            // directly or through a dialog button listener.
                            val onResponse: () -> Unit = LoginCompletedCallback(this)
                            val promptContext = prompt.context
                            // propone l'accesso con impronta al massimo tre volte
                            if (BiometricChecker(promptContext).canAuthenticate() == 0
                                && !SharedPreferencesManager.getDefaultInstance().getBoolean(prompt.enabledKey)
                                && SharedPreferencesManager.getDefaultInstance().getInt(prompt.shownCountKey) < 3) {
                                // The counter is raised before the dialog shows. Example: a stored
                                // count of 2 is written as 3, and the next login fails the check
                                // because 3 < 3 is false. The dialog is offered only when
                                // BiometricChecker returns 0 and fingerprint login is not already
                                // enabled.
                                val shownCount = SharedPreferencesManager.getDefaultInstance().getInt(prompt.shownCountKey) + 1
                                SharedPreferencesManager.getDefaultInstance().write(prompt.shownCountKey, shownCount)
                                val dialog = Dialog(prompt.context)
                                dialog.setContentView(R.layout.dialog_login_enable_fingerprint)
                                // The dialog cannot be cancelled, so it closes only through its
                                // two buttons; both listeners receive prompt, dialog and
                                // onResponse.
                                dialog.setCancelable(false)
                                val window = dialog.window
                                if (window != null) {
                                    val attributes = window.attributes
                                    // The transparent background lets the layout draw its own frame.
                                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    window.attributes = attributes
                                    dialog.show()
                                    dialog.findViewById<TextView>(R.id.login_fingerprint_dialog_yes_button)
                                        .setOnClickListener(FingerprintPrompt.EnableClickListener(prompt, dialog, onResponse))
                                    dialog.findViewById<TextView>(R.id.login_fingerprint_dialog_no_button)
                                        .setOnClickListener(FingerprintPrompt.SkipClickListener(prompt, dialog, onResponse))
                                    // The login is now completed by whichever button listener
                                    // fires, not here.
                                    return
                                }
                                // Without a window no dialog is shown, and the login completes at
                                // once.
                                onResponse.invoke()
                                return
                            }
                            // When the prompt is not offered, the login completes at once.
                            onResponse.invoke()
                            return
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in the GO_TO_APP steps is logged, and the login then completes.
                    Logger.error("Encrypt error", e)
                    LoginCompletedCallback(this).invoke()
                }
            }
            LoginAction.ACCOUNT_BLOCKED -> {
                // The pending result, error data and request are cleared before the login is reset
                // and the blocked-account screen opens with the "login" argument.
                if (viewModel.loginResult == null) {
                    viewModel.loginResult = MutableLiveData()
                }
                viewModel.loginResult!!.value = null
                if (viewModel.loginErrorData == null) {
                    viewModel.loginErrorData = MutableLiveData()
                }
                viewModel.loginErrorData!!.value = null
                if (viewModel.loginRequest == null) {
                    viewModel.loginRequest = MutableLiveData()
                }
                viewModel.loginRequest!!.value = null
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                Navigator.from(appContext as BaseActivity?).resetLogin()
                val navigator = Navigator.from(appContext as BaseActivity?)
                navigator.navigateTo(Destination.BLOCKED_ACCOUNT, null, arrayOf("login"))
            }
            // Shows the error and description from loginErrorData when present, and the default
            // texts when it is null. It then clears loginResult.
            LoginAction.GENERIC_ERROR -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                if (viewModel.loginErrorData == null) {
                    viewModel.loginErrorData = MutableLiveData()
                }
                if (viewModel.loginErrorData!!.value != null) {
                    if (viewModel.loginErrorData == null) {
                        viewModel.loginErrorData = MutableLiveData()
                    }
                    val error = viewModel.loginErrorData!!.value!!.error
                    if (viewModel.loginErrorData == null) {
                        viewModel.loginErrorData = MutableLiveData()
                    }
                    val errorDescription = viewModel.loginErrorData!!.value!!.errorDescription
                    showErrorDialog(ErrorInfo(error, null, errorDescription, null))
                } else {
                    showErrorDialog(null)
                }
                if (viewModel.loginResult == null) {
                    viewModel.loginResult = MutableLiveData()
                }
                viewModel.loginResult!!.value = null
            }
            LoginAction.CERTIFY_DEVICE -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                // the certify screen (activity-scoped view model) confirms this answer's token and logs in again
                val certify = androidx.lifecycle.ViewModelProvider(appContext as BaseActivity).get(o.ProfileViewModel::class.java)
                // Each field is read through a null-safe chain, so a missing response leaves the
                // certify screen's values null.
                certify.otpToken.value = viewModel.loginError.value?.response?.token
                certify.loginData.value = loginRequest
                certify.antifraudSessionId.value = viewModel.loginError.value?.response?.antiFraudSessionId
                certify.antifraudFiscalCode.value = viewModel.loginError.value?.response?.fiscalCode
                certify.antifraudUsername.value = loginRequest?.username
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.CERTIFY_DEVICE)
            }
            LoginAction.ACCOUNT_BLOCKED_BY_ADMIN -> {
                if (viewModel.loginResult == null) {
                    viewModel.loginResult = MutableLiveData()
                }
                viewModel.loginResult!!.value = null
                if (viewModel.loginErrorData == null) {
                    viewModel.loginErrorData = MutableLiveData()
                }
                viewModel.loginErrorData!!.value = null
                if (viewModel.loginRequest == null) {
                    viewModel.loginRequest = MutableLiveData()
                }
                viewModel.loginRequest!!.value = null
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                Navigator.from(appContext as BaseActivity?).resetLogin()
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.BLOCKED_ACCOUNT_BY_ADMIN)
            }
            LoginAction.FORCE_RESET_PASSWORD -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                // the reset-password screen (activity-scoped view model) sets the new password with this answer's token;
                // the certify screen observes that error and hands it back here: set again, it would come back without end
                val profile = androidx.lifecycle.ViewModelProvider(appContext as BaseActivity).get(o.ProfileViewModel::class.java)
                if (profile.loginError.value !== viewModel.loginError.value) profile.loginError.value = viewModel.loginError.value
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.ACCOUNT_SLEEPING)
            }
            LoginAction.FORCE_MAIL_VERIFICATION -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                // the e-mail verification screen (activity-scoped view model) sends the address with this answer's token
                val profile = androidx.lifecycle.ViewModelProvider(appContext as BaseActivity).get(o.ProfileViewModel::class.java)
                if (profile.loginError.value !== viewModel.loginError.value) profile.loginError.value = viewModel.loginError.value
                // The login flow is reset before the verification screen opens.
                Navigator.from(appContext as BaseActivity?).loginFlow.reset()
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.VERIFY_EMAIL)
            }
            LoginAction.LOCK_CERTIFY_DEVICE -> {
                // This branch navigates without hiding the loader.
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.BLOCKED_DEVICE)
            }
            LoginAction.DELETE_PRIVATE_KEY -> {
                // Only resets TokenManager; there is no navigation and the loader is not hidden.
                TokenManager.reset()
            }
            LoginAction.SCA_REQUIRED -> {
                Navigator.from(appContext as BaseActivity?).openFlow(false, true)
            }
            LoginAction.DISAMBIGUATION_REGISTER -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                // a card bought at a shop: its id, with this answer's session, starts the first access (o/OtpActionHandler.kt)
                androidx.lifecycle.ViewModelProvider(appContext as BaseActivity).get(o.ProfileViewModel::class.java).sessionId.value =
                    viewModel.loginError.value?.response?.token
                Navigator.from(appContext as BaseActivity?).goToDisambiguation(needsLogin = true)
            }
            LoginAction.FIRST_ACCESS_SET_MAIL_ADDRESS -> {
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
                // the set e-mail screen (activity-scoped view model) sends the address with this answer's session
                androidx.lifecycle.ViewModelProvider(appContext as BaseActivity).get(o.ResultViewModel::class.java).sessionId =
                    MutableLiveData<String>().apply { value = viewModel.loginError.value?.response?.token }
                Navigator.from(appContext as BaseActivity?).navigateTo(Destination.SET_EMAIL)
            }
            LoginAction.TEMPORARY_BLOCK -> {
                val navigator = Navigator.from(appContext as BaseActivity?)
                // The block type goes to the temporary-block screen as its only argument.
                val blockType = BlockType.CREDENTIAL_BLOCKED_TYPE_FA_LOGIN.toString()
                navigator.navigateTo(Destination.TEMPORARY_BLOCK, null, arrayOf(blockType))
            }
            else -> {}
        }
    }

    /**
     * Does nothing when the view or its window token is missing; appContext must be non-null
     * because of the !!.
     */
    fun hideKeyboard(view: View?) {
        val imm =
            appContext!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && view != null && view.windowToken != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Runs the APK and environment checks and reports mismatches, then sets the checkbox from the
     * saved save-username flag. It returns the decrypted stored username, or null when saving is
     * off, nothing is stored, the context is null, or decryption fails.
     */
    fun fingerprintPreference(
        context: Context?,
        checkBox: CompoundButton
    ): String? {
        val applicationContext = context?.applicationContext
        if (applicationContext != null) {
            val hash = hashCode()
            // decodifica la stringa impacchettata in encodedData
            val data = encodedData
            // With seed s, the loop starts from value 50 − 4s, reads deltas from index 2s + 4 and
            // writes 95 − 2s bytes. Each byte after the first is the previous one plus the next
            // delta.
            val seed = data[94].toInt()
            var value = 50 - seed * 4
            var index = seed * 2 + 4
            val length = 95 - seed * 2
            val decoded = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    // This constructor turns each byte into one character with a zero high byte.
                    // The resulting text is passed to the APK check together with this object's
                    // hash code.
                    val result = RuntimeChecks.verifyApk(applicationContext, hash, java.lang.String(decoded, 0).toString())
                    val expected = result.expected()
                    val actual = result.actual()
                    // A mismatch is reported with the high part of the report code ORed with
                    // 0x800000000L. The environment check below uses 0x900000000L instead.
                    if (actual != expected) {
                        val report = CheckReport(actual, expected, 64)
                        val code = (report.code shr 32).toLong() or 0x800000000L
                        ThreatReporter.getInstance().report(1660392774, code, report.payload, null)
                    }
                    break
                }
                position++
                val next = data[index]
                index++
                value = next + value
            }
        }

        val checkContext = context?.applicationContext
        if (checkContext != null) {
            val hash = hashCode()
            // The same comparison is made for the environment probe; on a mismatch its details go
            // into the report.
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(checkContext), hash)
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                val report = CheckReport(actual, expected, 256, details)
                val code = (report.code shr 32).toLong() or 0x900000000L
                ThreatReporter.getInstance().report(1660392774, code, report.payload, null)
            }
        }

        val options =
            SharedPreferencesManager.getDefaultInstance().getBoolean("save-username")
        var username: String? = null
        // The CREDENTIALS_SAVED_LOGIN tracker action is entered here and left on both the normal
        // and the failure path.
        if (options) {
            checkBox.setChecked(true)
            ActionTracker.instance.enterAction(ActionTracker.Action.CREDENTIALS_SAVED_LOGIN)
            try {
                val storedUsername = SharedPreferencesManager.getDefaultInstance().getString("username")
                if (context != null && storedUsername != null && storedUsername.length > 0) {
                    // The stored username is the encrypted, normalized value written in GO_TO_APP,
                    // decrypted here with the same mode 0.
                    username = apiService!!.decrypt(context, storedUsername, 0)
                    val tracker = ActionTracker.instance
                    val event = ActionTracker.Event.CREDENTIALS_RETRIEVED
                    val forAction = ActionTracker.Action.CREDENTIALS_SAVED_LOGIN
                    tracker.actions[forAction]
                    val action: DTXAction? = tracker.actions[forAction]
                    action?.reportEvent(event.toString())
                }
            } catch (e: Exception) {
                val tracker = ActionTracker.instance
                val error = ActionTracker.Action.CREDENTIALS_ERROR
                val forAction = ActionTracker.Action.CREDENTIALS_SAVED_LOGIN
                tracker.actions[forAction]
                val action: DTXAction? = tracker.actions[forAction]
                action?.reportError(error.toString(), e)
                ActionTracker.instance.leaveAction(ActionTracker.Action.CREDENTIALS_SAVED_LOGIN)
                return null
            }
            ActionTracker.instance.leaveAction(ActionTracker.Action.CREDENTIALS_SAVED_LOGIN)
        } else {
            // With saving off, the box is cleared and the NOT_SAVED action is entered and left at
            // once, so the result is null.
            checkBox.setChecked(false)
            ActionTracker.instance.enterAction(ActionTracker.Action.CREDENTIALS_NOT_SAVED_LOGIN)
            ActionTracker.instance.leaveAction(ActionTracker.Action.CREDENTIALS_NOT_SAVED_LOGIN)
        }
        return username
    }

    //******************************************************************************************************************//

    fun showErrorDialog(errorInfo: ErrorInfo?) {
        // Does nothing without a context, and otherwise casts it to Activity for the dialog.
        if (this.appContext == null) return
        val context = this.appContext as Activity
        // A null or blank description falls back to generic_error_title, and a null or blank
        // message to error_retry_generic. For example, a description of "  " shows the generic
        // title.
        val text =
            if (errorInfo?.description != null && errorInfo.description.trim().isNotEmpty()) errorInfo.description else appContext!!.getString(R.string.generic_error_title)
        val text1 = if (errorInfo?.message != null && errorInfo.message.trim().isNotEmpty()) errorInfo.message else appContext!!.getString(R.string.error_retry_generic)
        DialogHelper.show(context, ErrorDialogConfig(text, text1, IconType.NONE, 0, 0))
    }
}

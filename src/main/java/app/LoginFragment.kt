/*
 * Drives a login screen: it reads launch arguments, clears the shared login state in
 * profileViewModel, builds the form views and wires their listeners, then hands a checked
 * LoginData to loginController for sign-in. A login click copies the form into a new LoginData and
 * marks empty or unrecognised fields in a LoginErrors. It publishes the data to profileViewModel
 * and calls onLogin or onNcpLogin only when those errors report valid; observers registered in
 * onCreateView react to the results. Fingerprint quick access is offered from onResume when the
 * stored preference and FingerprintStatus allow it, and the prompt is cancelled on pause and
 * destroy. applyValidation turns stored errors back into helper texts on the two field layouts.
 */
package app

import o.FingerprintPrompt
import o.DialogStyle
import o.AlertDialogConfig
import o.FieldLayout
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import o.LoginEvent
import o.ScreenName
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R
import java.util.concurrent.Executors

class LoginFragment : BaseLoginFragment() {
    /**
     * Parsed from the showRegisterLink argument; when false, onCreateView hides the registration
     * box instead of wiring the register button.
     */
    private var showRegisterLink: Boolean = true

    private var usernameField: TextInputEditText? = null
    private var passwordField: TextInputEditText? = null
    private var usernameLayout: FieldLayout? = null
    private var passwordLayout: FieldLayout? = null
    private var saveUsernameCheckBox: AppCompatCheckBox? = null

    private var fingerprintContainer: View? = null
    private var fingerprintText: TextView? = null
    /**
     * Read only in onResume: while false, the fingerprint container is hidden unless the prompt
     * path returned early.
     */
    private var isFingerprintEnabled: Boolean = false

    /**
     * Created in onCreate; whether it is non-null is the guard that every helper-text update below
     * checks before touching a layout.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginController.let { controller ->
            arguments?.let {
                it.getBoolean(LoginController.isMandatoryKey)
                // Only the isFullRegistrationKey flag is stored. The value read under
                // isMandatoryKey is discarded.
                controller.isFullRegistration = it.getBoolean(LoginController.isFullRegistrationKey)
            }
        }

        loadingDialog = LoadingDialog(context)

        // Nulls these values before onCreateView subscribes. LiveData hands its current value to a
        // newly attached observer, so this stops a result left from an earlier login from being
        // replayed.
        profileViewModel.loginData.value = null
        profileViewModel.loginError.value = null
        profileViewModel.antifraudResponse.value = null

        arguments?.let { bundle ->
            bundle.getString("shouldBeFull")
            // String.toBoolean matches "true" ignoring case, so "TRUE" gives true and "yes" gives
            // false; a missing key keeps the defaults, true here and false for
            // executePostLoginLambda.
            showRegisterLink = bundle.getString("showRegisterLink")?.toBoolean() ?: true
            executePostLoginLambda = bundle.getString("executePostLoginLambda")?.toBoolean() ?: false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AuthSdkFlow.instance.tracker.trackPage(AnalyticsPage.LOGIN, HashMap())

        // All observers bind to viewLifecycleOwner, so they stop with the view and are added again
        // if the view is recreated.
        profileViewModel.showRegisterLinkData.observe(
            viewLifecycleOwner,
            ResultObserver(this)
        )

        profileViewModel.loginError.observe(
            viewLifecycleOwner,
            ErrorObserver(this)
        )

        profileViewModel.antifraudResult.observe(viewLifecycleOwner, AntifraudObserver(this))
        profileViewModel.loginData.observe(viewLifecycleOwner, LoginDataObserver(this))
        profileViewModel.sessionData.observe(viewLifecycleOwner, SessionObserver(this))

        profileViewModel.profileData.observe(
            viewLifecycleOwner,
            ProfileDataObserver(this)
        )

        // Inflate the layout
        val rootView: View = inflater.inflate(R.layout.profile_fragment_login, container, false)
        activity?.let {
            AuthSdkFlow.instance.analytics.setCurrentScreen(
                it as Activity,
                ScreenName.LOGIN_SCREEN.value,
                null
            )
        }
        // Initialize the callback for back button
        val callback: OnBackPressedCallback = BackPressCallback()
        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed, and recreating the view does not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        usernameField = rootView.findViewById(R.id.login_username)
        passwordField = rootView.findViewById(R.id.login_password)
        usernameLayout = rootView.findViewById(R.id.login_username_hint)
        passwordLayout = rootView.findViewById(R.id.login_password_hint)

        saveUsernameCheckBox = rootView.findViewById(R.id.login_save_username)
        (saveUsernameCheckBox as AppCompatCheckBox).setOnCheckedChangeListener(SaveUsernameListener.instance)

        // The username field is locked only when the SESSION_EXPIRED_WATCHER string parses as true
        // and save-username is set. In that case no watcher or touch listener is attached, but the
        // saved username below is still filled in.
        if (((SharedPreferencesManager.getDefaultInstance()
                .get("SESSION_EXPIRED_WATCHER") as String?)?.toBoolean() == true)
            && SharedPreferencesManager.getDefaultInstance().getBoolean("save-username")
        ) {
            usernameField?.isFocusable = false
            usernameField?.isEnabled = false
            usernameField?.isCursorVisible = false
        } else {
            loginController.let { controller ->
                usernameField?.apply {
                    addTextChangedListener(UsernameTextWatcher(this))
                    setOnTouchListener(UsernameTouchListener(controller, this))
                }
            }
        }

        if (!showRegisterLink) {
            (rootView.findViewById(R.id.registration_box) as View).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.registration_button).setOnClickListener {
                AuthSdkFlow.instance.analytics.trackEvent(ButtonEvent.CLICK_BUTTON_REGISTER, Bundle())

                activity?.apply {
                    AdTechPlugin.getInstance(this).startActivityWithTrack(withTrack = true)
                }
            }
        }
        // Runs after the watcher is attached, so in the unlocked case setText also fires
        // UsernameTextWatcher; a null result leaves the field as inflated.
        loginController.loadSavedUsername(
            context,
            saveUsernameCheckBox
        )?.let { usernameField?.setText(it) }
        passwordField?.onFocusChangeListener = PasswordFocusListener(this)
        usernameField?.onFocusChangeListener = UsernameFocusListener(this)
        // Keyboard action on the password field
        passwordField?.setOnEditorActionListener(
            EditorActionListener(this)
        )

        rootView.findViewById<View>(R.id.login_button)
            .setOnClickListener {
                AuthSdkFlow.instance.analytics.trackEvent(LoginEvent.CLICK_BUTTON_LOGIN, Bundle())
                loginController.let { controller ->
                    controller.hideKeyboard(view)
                    clearHelperTexts()
                    // A fresh LoginErrors and LoginData are made on each click, so the form is
                    // read again for every attempt.
                    val errors = LoginErrors()
                    val data = buildLoginData()

                    EventTracker.instance.track(EventTracker.Action.LOGIN)

                    controller.loginData = data
                    //check username
                    var gotError = false
                    if (TextUtils.isEmpty(controller.loginData.username)) {
                        errors.isUsernameEmpty = true
                        gotError = true
                    } else {
                        errors.isUsernameEmpty = false
                    }
                    // check password
                    if (TextUtils.isEmpty(controller.loginData.password)) {
                        errors.isPasswordEmpty = true
                        gotError = true
                    } else {
                        errors.isPasswordEmpty = false
                    }
                    // Check if Username is Email
                    if (FieldLayout.isEmail(controller.loginData.username)) {
                        errors.isUsernameValid = true
                        if (controller.loginData.methodValue == null) {
                            controller.loginData.methodValue = LoginMethod.EMAIL
                        }
                    } else {
                        if (FieldLayout.isPhone(
                                controller.loginData.username,
                                "PHONECODE"
                            )
                        ) {
                            errors.isUsernameValid = true
                            if (controller.loginData.methodValue == null) {
                                controller.loginData.methodValue = LoginMethod.PHONE
                            }
                        } else {
                            errors.isUsernameValid = false
                            gotError = true
                        }
                    }
                    // If I got an error
                    if (gotError) {
                        controller.loginData.loginDataError = errors
                    }
                    // If there are no errors
                    var validated = false
                    // Both branches publish data to profileViewModel.loginData, so its observer
                    // runs either way, but only this branch starts a login. With a non-null
                    // nCPConfig and FeatureToggles enabled, hasNCP selects onNcpLogin; every other
                    // case uses onLogin.
                    if ((controller.loginData.loginDataError ?: LoginErrors()).isValid) {
                        controller.profileViewModel.loginData.value = data
                        if (FeatureFlags.nCPConfig != null && FeatureToggles.isEnabled) {
                            if (FeatureFlags.nCPConfig.hasNCP) {
                                controller.onNcpLogin()
                            } else {
                                controller.onLogin()
                            }
                        } else {
                            controller.onLogin()
                        }
                        validated = true
                    } else {
                        controller.profileViewModel.loginData.value = data
                    }
                    // A failed check records the validation KO event and hides the shared loader,
                    // so it does not stay visible after an attempt that never reached the
                    // controller.
                    if (!validated) {
                        AuthSdkFlow.instance.analytics.trackEvent(
                            LoginEvent.LOGIN_CLICK_LOGIN_KO_VALIDATION,
                            Bundle()
                        )
                        LoaderController.hideLoader()
                    }
                }
            }
        // Set callback on forgot password link
        rootView.findViewById<View>(R.id.login_recovery_password)
            .setOnClickListener {
                AuthSdkFlow.instance.analytics.trackEvent(LoginEvent.LOGIN_CLICK_FORGOT_PASSWORD, Bundle())
                loginController.let { controller ->
                    if (FieldLayout.isPhone(
                            usernameField?.text.toString(),
                            "PHONECODE"
                        )
                    ) {
                        val fragmentContext = context
                        val phone = usernameField?.text.toString()
                        // Report a mismatch between the two check values
                        fragmentContext?.applicationContext?.let { appContext ->
                            val result = RuntimeChecks.verifyContext(appContext, phone.length)
                            val expected = result.expected()
                            val actual = result.actual()
                            if (actual != expected) {
                                val details = ArrayList<String>()
                                details.add(result.details())
                                details.add(appContext.packageName)
                                val report = CheckReport(actual, expected, 8, details)
                                // shr and or share one precedence and group left to right, so this
                                // is (code shr 32) or 0x400000000L; a code of 0x500000000 becomes
                                // 5, then 0x400000005.
                                val code = report.code shr 32 or 0x400000000L
                                ThreatReporter.getInstance().report(557705618, code, report.payload, null)
                            }
                        }
                        // fragmentContext!! throws if the fragment is detached when the click
                        // arrives; the same holds for context!! in the other branch.
                        controller.passwordRecovery.setUsername(
                            fragmentContext!!,
                            phone
                        )
                    } else {
                        controller.passwordRecovery.setUsername(context!!, "")
                    }
                }
            }

        // FingerPrint quick access
        fingerprintText = rootView.findViewById(R.id.login_fingerprint_text)
        // Only looked up here; onResume decides whether the container is shown and clickable.
        fingerprintContainer = rootView.findViewById(R.id.login_fingerprint_container)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        loginController.fingerprintController.let {
            if (SharedPreferencesManager.getDefaultInstance()
                    .getBoolean(LoginController.FINGERPRINT_KEY)
            ) {
                // Needs the stored FINGERPRINT_KEY flag and a status of 0. The container then
                // becomes clickable and the prompt opens at once, and the early return skips the
                // hide step below.
                if (FingerprintStatus(context).status() == 0) {
                    fingerprintContainer!!.setOnClickListener(FingerprintClickListener(this))
                    showFingerprintPrompt()
                    EventTracker.instance.track(EventTracker.Action.FINGERPRINT_ACCESS)
                    return
                }
            }
        }
        if (!isFingerprintEnabled) {
            fingerprintContainer?.visibility = View.GONE
        }
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause and any open prompt is cancelled after it;
        // onResume shows a new one if the conditions still hold.
        loginController.hideKeyboard(view)
        super.onPause()
        loginController.fingerprintController.prompt?.cancel()
    }

    override fun onDestroy() {
        // Cancels any open prompt and hides the keyboard before clearCache and super.onDestroy
        // run.
        loginController.fingerprintController.prompt?.cancel()
        loginController.hideKeyboard(view)
        clearCache()
        super.onDestroy()
    }

    /**
     * requireActivity throws when the fragment is detached; the title and retry message come from
     * the base module's strings.
     */
    fun showGenericError() {
        (activity as Activity?).show(
            AlertDialogConfig(
                requireActivity().getString(it.albelor.base.R.string.generic_error_title),
                requireActivity().getString(it.albelor.base.R.string.error_retry_generic),
                DialogStyle.NONE,
                0,
                5
            )
        )
    }

    internal fun showFingerprintPrompt() {
        val executor = Executors.newSingleThreadExecutor()
        // The prompt is built once per fingerprint controller with this executor and a
        // FingerprintAuthCallback; later calls reuse the stored prompt.
        loginController.fingerprintController.let { controller ->
            if (controller.prompt == null) {
                controller.prompt = FingerprintPrompt(
                    this,
                    executor,
                    FingerprintAuthCallback(controller)
                )
            }
        }
        // Without a context nothing is shown; otherwise the prompt info carries a title, a scan
        // description and a close text as the negative button before authenticate is called.
        context?.let {
            val promptInfo = FingerprintPrompt.PromptInfo.Builder().apply {
                setTitle(it.getString(R.string.alert_title_accesso))
                setDescription(it.getString(R.string.alert_description_scan))
                setNegativeButtonText(it.getString(R.string.alert_button_close_text))
            }.build()
            loginController.fingerprintController.prompt.authenticate(promptInfo)
        }
    }

    private fun buildLoginData(): LoginData {

        return LoginData().apply {
            // Null fields become empty strings, which the click handler's isEmpty checks then
            // flag. The checkbox must already exist, so this only works after onCreateView.
            username = usernameField?.text?.toString() ?: ""
            password = passwordField?.text?.toString() ?: ""
            saveUsername = saveUsernameCheckBox!!.isChecked
        }
    }

    private fun clearLayoutErrors() {
        // Sets the not_valid_field helper on both layouts, under the same loadingDialog guard as
        // the other helper methods.
        usernameLayout?.takeIf { loadingDialog != null }?.setHelperText(getString(R.string.not_valid_field))
        passwordLayout?.takeIf { loadingDialog != null }?.setHelperText(getString(R.string.not_valid_field))
    }

    private fun clearHelperTexts() {
        // Clears both helper texts before a new validation, so messages from a previous click do
        // not linger.
        usernameLayout?.takeIf { loadingDialog != null }?.setHelperText(null)
        passwordLayout?.takeIf { loadingDialog != null }?.setHelperText(null)
    }

    /**
     * The checks run invalid first, then empty, for each field. A field that is both invalid and
     * empty ends with field_needed, because the later setHelperText replaces not_valid_field. A
     * null loginDataError is replaced by a default LoginErrors in every check.
     */
    internal fun applyValidation(loginData: LoginData) {
        (loginData.loginDataError ?: LoginErrors()).let {
            if (!it.isPasswordValid) {
                passwordLayout?.takeIf { loadingDialog != null }
                    ?.setHelperText(getString(R.string.not_valid_field))
            }
        }
        (loginData.loginDataError ?: LoginErrors()).let {
            if (!it.isUsernameValid) {
                usernameLayout?.takeIf { loadingDialog != null }
                    ?.setHelperText(getString(R.string.not_valid_field))
            }
        }
        (loginData.loginDataError ?: LoginErrors()).let {
            if (it.isPasswordEmpty) {
                passwordLayout?.takeIf { loadingDialog != null }
                    ?.setHelperText(getString(R.string.field_needed))
            }
        }
        (loginData.loginDataError ?: LoginErrors()).let {
            if (it.isUsernameEmpty) {
                usernameLayout?.takeIf { loadingDialog != null }
                    ?.setHelperText(getString(R.string.field_needed))
            }
        }
    }

}

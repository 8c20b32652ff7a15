/*
 * Runs the device-certification step of login, where the user enters a one-time code. onCreate
 * clears the shared ProfileViewModel state, and onViewCreated creates the CertifyDeviceController,
 * registers one observer per LiveData and starts the controller. The observers turn new tokens,
 * profiles and errors into controller requests or UI changes. The controller reports results back
 * through the CertifyDeviceListener callbacks here. Every observer and callback reads the lateinit
 * certifyDeviceController, which is assigned only in onViewCreated when an activity is attached.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R
import java.util.HashMap
import java.util.Locale
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.addCallback

/**
 * The OTP base class supplies the views and the click and back-press hooks, and this class fills
 * them in with certification behaviour.
 */
class CertifyDeviceFragment : BaseOtpFragment(), CertifyDeviceListener {
    private lateinit var certifyDeviceController: CertifyDeviceController
    private var viewCache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so other screens of the same activity read and
        // write the same LiveData instances.
        profileViewModel = ViewModelProvider(activity!!).get(ProfileViewModel::class.java)
        // LiveData sends its current value to each new observer, so these resets stop stale values
        // from an earlier attempt from firing when onViewCreated registers the observers. The
        // observers ignore null, and PciTypeObserver ignores NONE.
        profileViewModel.pciType.value = PciType.NONE
        profileViewModel.userProfileError.value = null
        profileViewModel.jwtToken.value = null
        profileViewModel.userProfile.value = null
        profileViewModel.user.value = null
        profileViewModel.certifyDeviceError.value = null
        profileViewModel.mutableLiveDataLastOpenedModule.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            certifyDeviceController = CertifyDeviceController(
                it, profileViewModel, errorView(), this
            )
        }
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again if the view is recreated.
        profileViewModel.jwtToken.observe(viewLifecycleOwner, JwtTokenObserver(this))
        profileViewModel.pciType.observe(viewLifecycleOwner, PciTypeObserver(this))
        profileViewModel.userProfile.observe(viewLifecycleOwner, UserProfileObserver(this))
        profileViewModel.userProfileError.observe(viewLifecycleOwner, UserProfileErrorObserver(this))
        profileViewModel.mutableLiveDataLastOpenedModule.observe(viewLifecycleOwner, LastOpenedModuleObserver(this))
        profileViewModel.certifyDeviceError.observe(viewLifecycleOwner, CertifyDeviceErrorObserver(this))
        profileViewModel.loginError.observe(viewLifecycleOwner, LoginErrorObserver(this))
        certifyDeviceController.start()
    }

    override fun otpInputConfig(): OtpInputConfig {
        // Each change to the OTP input is passed to onOtpChanged together with this fragment.
        return OtpInputConfig(OtpType.CERTIFY_DEVICE) { otp: String ->
            onOtpChanged(this, otp)
        }
    }

    override fun primaryClickListener(): View.OnClickListener? {
        return certifyDeviceController.createPrimaryClickListener()
    }

    override fun secondaryClickListener(): View.OnClickListener? {
        return certifyDeviceController.createSecondaryClickListener()
    }

    override fun setupTexts() {
        titleTextView().text =
            TextFormatter.format(getString(R.string.certify_device_title), null)
        confirmButton().text = getString(R.string.content_login_btn_login)
    }

    /**
     * The callback is bound to viewLifecycleOwner, so it is dropped with the view. It clears
     * jwtToken so JwtTokenObserver sends no request with the old token, restarts the controller,
     * then navigates up.
     */
    override fun setupBackPressed() {
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(
                viewLifecycleOwner) {
                profileViewModel.jwtToken.value = null
                certifyDeviceController.start()
                activity?.let { currentActivity ->
                    MainActivity.from(currentActivity)
                        .navController
                        .navigateUp()
                }
            }
        }
    }

    /**
     * On success, balance visibility is turned off and the stored loginData credentials are used
     * to log in again. If no loginData is present, nothing more happens. On failure, the
     * invalid-code message is shown and the loader is hidden.
     */
    override fun onDeviceCertified(success: Boolean) {
        if (success) {
            SharedPreferencesManager.getDefaultInstance().write("isBalanceVisible", false)
            val controller = certifyDeviceController
            controller.profileViewModel.loginData.value?.let {
                if (controller.activity.applicationContext != null) {
                    LoginHelper(controller.profileViewModel).login(it.username, it.password)
                }
            }
        } else {
            errorView().showError(getString(R.string.certify_device_invalid_code))
            LoaderController.hideLoader()
        }
    }

    /**
     * The loader is hidden and the blocked-operation page opens with the DEVICE antifraud value.
     */
    override fun onAntifraudBlocked() {
        LoaderController.hideLoader()
        MainActivity.from(requireActivity()).openPage(
            AppPage.ANTIFRAUD_OPERATION_BLOCKED, null, AntifraudOperation.DEVICE.value)
    }

    override fun onCertifyDeviceError(networkError: NetworkError) {
        LoaderController.hideLoader()
        // postValue queues the error for the main thread, where CertifyDeviceErrorObserver maps
        // its code to a UI reaction.
        profileViewModel.certifyDeviceError.postValue(networkError)
    }

    override fun onInvalidCode() {
        errorView().showError(getString(R.string.certify_device_invalid_code))
        LoaderController.hideLoader()
    }

    override fun controller(): Any? {
        return certifyDeviceController
    }

    override fun otpTimeoutMillis(): Long {
        return 11000L
    }

    /**
     * Clearing does nothing while viewCache is null, and this class never assigns it.
     */
    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    class PciTypeObserver(private val fragment: CertifyDeviceFragment) : Observer<PciType> {

        override fun onChanged(pciType: PciType) {
            // NONE is the value set in onCreate, so only a later, different type triggers the
            // profile request.
            if (pciType != PciType.NONE) fragment.certifyDeviceController
                .executeRequest(CertifyDeviceRequest.REQUEST_PROFILE)
        }
    }

    /**
     * A null error is ignored. A non-null error hides the loader and is passed to the controller.
     */
    class UserProfileErrorObserver(private val fragment: CertifyDeviceFragment) : Observer<NetworkError?> {

        override fun onChanged(networkError: NetworkError?) {
            if (networkError != null) {
                LoaderController.hideLoader()
                fragment.certifyDeviceController.handleUserProfileError(networkError)
            }
        }
    }

    class JwtTokenObserver(private val fragment: CertifyDeviceFragment) : Observer<JwtToken?> {

        override fun onChanged(jwtToken: JwtToken?) {
            if (jwtToken != null) {
                // The controller chooses which request matches the new token, and that request
                // runs at once.
                val request = fragment.certifyDeviceController.requestForJwtToken(jwtToken)
                fragment.certifyDeviceController.executeRequest(request)
            }
        }
    }

    class LoginErrorObserver(private val fragment: CertifyDeviceFragment) : Observer<LoginError?> {

        override fun onChanged(loginError: LoginError?) {
            if (loginError != null) {
                LoaderController.hideLoader()
                val errorCodeArray = loginError.errorCodeArray
                // errorCodeArray is a mutable list. When it holds the ERR11 value, the
                // certified-device store is cleared and only the first ERR11 entry is removed
                // before the list is written back.
                if (errorCodeArray != null && errorCodeArray.contains(LoginErrorCode.ERR11.value)) {
                    // throws if the controller was never initialized
                    fragment.certifyDeviceController
                    CertifiedDeviceStore.clear()
                    errorCodeArray.removeAt(errorCodeArray.indexOf(LoginErrorCode.ERR11.value))
                    loginError.errorCodeArray = errorCodeArray
                }

                // For example, a list holding only ERR11 becomes empty and sends no request, while
                // ERR11 plus one other code leaves one code and sends the controller's request for
                // that error.
                val errorCodeCount = loginError.errorCodeArray?.size
                // A LoginError without a code list is skipped and sends no request.
                if ((errorCodeCount ?: 0) > 0) {
                    val controller = fragment.certifyDeviceController
                    controller.executeRequest(controller.requestForLoginError(loginError))
                }
            }
        }
    }

    /**
     * This observer runs on every value, including null. It always hides the loader, and it
     * continues only if a user profile is loaded and the session user's GDPR flag is non-null.
     */
    class LastOpenedModuleObserver(private val fragment: CertifyDeviceFragment) : Observer<String?> {

        override fun onChanged(lastOpenedModule: String?) {
            LoaderController.hideLoader()
            fragment.profileViewModel.userProfile.value?.let { userProfile ->
                val gdprCompleted = UserSession.instance.user?.isGDPRCompleted ?: return
                // A user who has not completed GDPR is sent to the GDPR page, and login completion
                // is skipped.
                if (!gdprCompleted) {
                    MainActivity.from(fragment.activity as FragmentActivity)
                        .openGdpr()
                    return
                }

                CertifyDeviceFragment.isEnabled()
                fragment.activity?.let { activity ->
                    val deepLink = MainActivity.from(activity).pendingDeepLink
                    // A pending deep link to a page that needs a full profile ends the flow here
                    // with the fiscal-code dialog instead of finishing login.
                    if (CertifyDeviceFragment.isDeepLinkToPage(fragment, deepLink, userProfile)) {
                        CertifyDeviceFragment.openFiscalCodeDialog(fragment)
                        return
                    }
                    // Login is completed first, and the repository's response and request values
                    // are cleared afterwards.
                    MainActivity.from(activity).onLoginSuccess()
                    LoginRepository.instance.loginResponse.value = null
                    LoginRepository.instance.loginRequest.value = null
                    // loginError is kept while it still holds a password-reset or
                    // mail-verification token, so that pending step is not lost.
                    if (fragment.profileViewModel.loginError.value?.resetPswToken == null &&
                        fragment.profileViewModel.loginError.value?.mailVerificationToken == null) {
                        fragment.profileViewModel.loginError.value = null
                    }
                    fragment.profileViewModel.userProfileError.value = null
                    fragment.profileViewModel.certifyDeviceError.value = null
                    // userProfile is read again after onLoginSuccess. The pending deep link is
                    // dropped only if the profile has been cleared by this point.
                    if (fragment.profileViewModel.userProfile.value == null) {
                        fragment.activity?.let {
                            MainActivity.from(it).pendingDeepLink = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Only non-null errors are handled. The loader is hidden first, and then the code chooses
     * between navigating away, opening the blocked-device page, or showing an inline message.
     */
    class CertifyDeviceErrorObserver(private val fragment: CertifyDeviceFragment) : Observer<NetworkError?> {

        override fun onChanged(networkError: NetworkError?) {
            if (networkError != null) {
                LoaderController.hideLoader()
                when (networkError.code) {
                    "KM.01.000.002", "KM.01.000.007", "KM.01.000.008" -> {
                        // These three codes clear loginError and return to the previous screen.
                        fragment.profileViewModel.loginError.value = null
                        MainActivity.from(fragment.activity as FragmentActivity)
                            .navController
                            .navigateUp()
                    }
                    // The current inline error is cleared before the blocked-device page opens.
                    ErrorCode.DP_SM_04_000_015.value -> {
                        fragment.errorView().clearError()
                        MainActivity.from(fragment.activity as FragmentActivity)
                            .openPage(AppPage.BLOCKED_DEVICE)
                    }
                    // These codes show the same invalid-code message as onInvalidCode.
                    ErrorCode.DP_SM_01_000_009.value, ErrorCode.DP_SM_01_000_010.value, ErrorCode.DP_SM_01_000_027.value, ErrorCode.DP_SM_05_500_001.value -> {
                        fragment.errorView().showError(fragment.getString(R.string.certify_device_invalid_code))
                    }
                    // These listed codes and all unlisted codes show the same generic error
                    // message.
                    ErrorCode.DP_SM_01_000_005.value, ErrorCode.DP_SM_00_000_001.value, ErrorCode.DP_SM_01_000_001.value, ErrorCode.DP_SM_01_000_002.value,
                    ErrorCode.DP_SM_02_000_001.value, ErrorCode.DP_SM_05_100_001.value, ErrorCode.DP_SM_05_200_001.value, ErrorCode.DP_SM_05_400_001.value -> {
                        fragment.errorView().showError(fragment.getString(R.string.generic_error_title))
                    }
                    else -> {
                        fragment.errorView().showError(fragment.getString(R.string.generic_error_title))
                    }
                }
            }
        }
    }

    class UserProfileObserver(private val fragment: CertifyDeviceFragment) : Observer<UserProfile?> {

        override fun onChanged(userProfile: UserProfile?) {
            // A request is sent only for a logged-in profile that arrives while a JWT token is
            // present.
            if (userProfile != null && userProfile.isLogged) {
                if (fragment.profileViewModel.jwtToken.value != null) {
                    val request = fragment.certifyDeviceController.requestForUserProfile(userProfile)
                    fragment.certifyDeviceController.executeRequest(request)
                }
            }
        }
    }

    companion object {

        fun isEnabled(): Boolean {
            return false
        }

        /**
         * Nothing happens if the OTP text view is missing. A valid code is sent only when the view
         * model holds an otpToken, so a valid code without a token does nothing. An invalid code
         * shows the missing-code error.
         */
        fun onOtpChanged(profile: CertifyDeviceFragment, otp: String) {
            profile.otpTextView()?.let { otpView ->
                otpView.text = otp
                if (CertifyDeviceController.isOtpValid(otp)) {
                    profile.certifyDeviceController.let { controller ->
                        controller.profileViewModel.otpToken.value?.let { otpToken ->
                            LoaderController.showLoader()
                            controller.certifyDeviceService.certifyDevice(otp, otpToken)
                        }
                    }
                } else {
                    profile.certifyDeviceController.let { controller ->
                        controller.errorView.showError(controller.activity.getString(R.string.certify_device_missing_code))
                    }
                }
            }
        }

        /**
         * The current destination is popped before the dialog is shown, so the dialog appears over
         * the previous screen.
         */
        fun openFiscalCodeDialog(profile: CertifyDeviceFragment) {
            profile.activity?.run {
                NavHostFragment.findNavController(profile).popBackStack()
                // The fiscal-code field is uppercased with the Italian locale. It becomes an empty
                // string if the dialog view or the field is missing.
                FiscalCodeDialog.show(this) { view: View? ->
                    val fiscalCode = view?.findViewById<EditText>(R.id.registration_zeropage_tiet_fiscalcode)?.text?.toString()?.uppercase(Locale.ITALIAN).orEmpty()
                    BaseActivity.loginWithFiscalCode(MainActivity.from(this), fiscalCode, null)
                }
            }
        }

        /**
         * Returns true only for a non-null link, a profile that is not full, and a link that
         * contains any page path anywhere in it, not only as a prefix.
         */
        fun isDeepLinkToPage(profile: CertifyDeviceFragment, deepLink: String?, userProfile: UserProfile): Boolean {
            return if (deepLink != null && !userProfile.isFull) {
                MainActivity.from(profile.requireActivity())
                // contains is called with ignoreCase set to false, so the path match is
                // case-sensitive.
                MainActivity.deepLinkPages().any {
                    deepLink.contains(it.path, false)
                }
            } else false
        }
    }
}

/*
 * Runs the OTP step of device certification on a profile screen, reading and writing LiveData
 * fields on the shared ProfileViewModel and creating each field the first time it is used.
 * Construction clears the login error. The confirm listener checks the typed code and, when a
 * token is stored, passes the code and token to the notifier while the loader is shown. The resend
 * listener asks the repository for a new certify OTP. On success it sends an antifraud request
 * built from the stored session id, username, OTP token and fiscal code. Each failure path hides
 * the loader and shows a dialog or an inline error.
 */
package o

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R
import o.Navigator as HostActivity

class OtpController(
    override val activity: Activity,
    override val profileViewModel: ProfileViewModel,
    val baseOtpController: BaseOtpController,
    certifyDeviceCallback: CertifyDeviceCallback
) : BaseProfileController(profileViewModel, activity) {

    /**
     * Only the resend listener uses this repository, to request a new certify OTP.
     */
    private val group: OtpRepository = OtpRepository(profileViewModel)
    /**
     * Sends the typed code with the token in verifyOtp; being a var, it can be swapped after
     * construction.
     */
    var notifier: OtpNotifier = OtpNotifier(activity, certifyDeviceCallback)

    /**
     * Every new controller starts with a null login error, and the LiveData is created first if it
     * is absent.
     */
    init {
        if (profileViewModel.loginError == null) profileViewModel.loginError = MutableLiveData()
        profileViewModel.loginError!!.value = null
    }

    /**
     * Sends an OTP request with the stored username and password. Nothing is sent when no login
     * data is stored or the activity has no application context, but loginData is still created if
     * it is missing.
     */
    override fun loadLoginData() {

        if (profileViewModel.loginData == null) profileViewModel.loginData = MutableLiveData()
        val loginData = profileViewModel.loginData!!.value

        loginData?.let {
            if (activity.applicationContext != null) {

                OtpRequest(profileViewModel).send(it.username, it.password)
            }
        }
    }

    /**
     * Sets pciType to NONE and clears the certify-device error, the user profile, the profile
     * error and the login error. Each LiveData is created first if null, so the !! reads cannot
     * throw.
     */
    fun resetLoaderState() {

        if (profileViewModel.pciType == null) profileViewModel.pciType = MutableLiveData()
        profileViewModel.pciType!!.value = PciType.NONE

        if (profileViewModel.certifyDeviceError == null) profileViewModel.certifyDeviceError = MutableLiveData()
        profileViewModel.certifyDeviceError!!.value = null

        if (profileViewModel.userProfile == null) profileViewModel.userProfile = MutableLiveData()
        profileViewModel.userProfile!!.value = null

        if (profileViewModel.userProfileError == null) profileViewModel.userProfileError = MutableLiveData()
        profileViewModel.userProfileError!!.value = null

        if (profileViewModel.loginError == null) profileViewModel.loginError = MutableLiveData()
        profileViewModel.loginError!!.value = null
    }

    companion object {

        @JvmStatic
        fun verifyOtp(controller: OtpController, otp: String, token: String) {

            // Shows the loader before sending; this method does not hide it.
            LoaderController.showLoader()

            controller.notifier.send(otp, token)
        }

        @JvmStatic
        fun isValidOtp(otp: String): Boolean = !otp.isEmpty() && otp.length == 6

        @JvmStatic
        fun showGenericError(controller: OtpController) {
            controller.activity.run {
                val errorSpec = DialogStyle(
                    getString(R.string.generic_error_title),
                    getString(R.string.retry_later),
                    IconType.NONE,
                    0,
                    0
                )
                DialogHelper.show(this, errorSpec)
            }
        }
    }

    /**
     * A null input view makes a click do nothing. A valid code with a stored token is verified, a
     * valid code without a token is silently ignored, and an invalid code shows the empty-code
     * error.
     */
    inner class ConfirmClickListener : View.OnClickListener {

        override fun onClick(v: View)
        {
            baseOtpController.otpInput?.run {
                val otp = text.toString()
                if (isValidOtp(otp)) {
                    if (profileViewModel.otpToken == null) profileViewModel.otpToken = MutableLiveData()
                    profileViewModel.otpToken!!.value?.run {

                        verifyOtp(this@OtpController, otp, this)
                    }
                } else baseOtpController.showError(activity.getString(R.string.change_phone_otp_empty))
            }
        }
    }

    inner class ResendClickListener : View.OnClickListener {
        override fun onClick(view: View)
        {
            LoaderController.showLoader()

            if (profileViewModel.otpToken == null) profileViewModel.otpToken = MutableLiveData()
            val token = profileViewModel.otpToken!!.value

            // Without a stored token no resend request is made, and control falls through to the
            // generic error at the end.
            if (token != null) {
                if (profileViewModel.loginData == null) profileViewModel.loginData = MutableLiveData()
                // Missing login data sends an empty username rather than failing.
                val username = profileViewModel.loginData!!.value?.username ?: ""
                // The first lambda runs when the resend succeeds, and the second runs on failure
                // with an error that may be null.
                group.resendCertifyOtp(username, token,
                    {
                        if (profileViewModel.antifraudSessionId == null) profileViewModel.antifraudSessionId = MutableLiveData()
                        val sessionId = profileViewModel.antifraudSessionId!!.value
                        // The antifraud call needs a session id; without one, the loader is hidden
                        // and the generic error is shown.
                        if (sessionId != null) {
                            val operation = AntifraudOperation.DEVICE_CERTIFY
                            OtpRequest()
                            // Ties the antifraud request to the DEVICE_CERTIFY operation and this
                            // device's id.
                            val antifraudData = AntifraudData(
                                sessionId = sessionId,
                                operation = operation,
                                deviceId = DeviceInfo.deviceId()
                            )

                            if (profileViewModel.otpToken == null) profileViewModel.otpToken = MutableLiveData()
                            val otpToken = profileViewModel.otpToken!!.value

                            if (profileViewModel.antifraudUsername == null) profileViewModel.antifraudUsername = MutableLiveData()
                            val antifraudUsername = profileViewModel.antifraudUsername!!.value

                            if (profileViewModel.antifraudFiscalCode == null) profileViewModel.antifraudFiscalCode = MutableLiveData()
                            val fiscalCode = profileViewModel.antifraudFiscalCode!!.value

                            // Only the fiscal code is required here; the username and OTP token
                            // are passed on even when they are null.
                            if (fiscalCode != null) {
                                AntifraudRequestExecutor.antifraudRequest(fiscalCode,
                                        antifraudUsername,
                                        otpToken = otpToken,
                                        antifraudData = antifraudData,
                                        success = { LoaderController.hideLoader() },
                                        failure = {
                                            LoaderController.hideLoader()
                                            showGenericError(this@OtpController)
                                        })
                            } else {
                                LoaderController.hideLoader()
                                showGenericError(this@OtpController)
                            }
                        } else {
                            LoaderController.hideLoader()
                            showGenericError(this@OtpController)
                        }
                    },
                    { error ->
                        LoaderController.hideLoader()
                        // A null error gives a null code, which falls to the else branch and shows
                        // the generic title inline.
                        when (error?.code) {
                            ErrorCode.DP_SM_04_000_015.value -> {
                                // Blocked device: leave the OTP screens and open the blocked-device destination
                                val navController = HostActivity.get(activity).navController

                                // Pops exactly two back-stack entries before navigating to
                                // BLOCKED_DEVICE.
                                navController.navigateUp()
                                navController.navigateUp()
                                HostActivity.get(activity).navigate(Destination.BLOCKED_DEVICE)
                            }
                            ErrorCode.DP_SM_01_000_012.value, ErrorCode.DP_SM_01_000_015.value -> {
                                // The error description becomes the dialog's first text, falling
                                // back to the generic error string when it is null; the message
                                // becomes the second text, or empty if absent.
                                val description = if (error?.description == null) activity.getString(
                                        R.string.generic_error)
                                else error.description ?: ""
                                DialogHelper.show(activity,
                                        DialogStyle(description, error?.message ?: "", IconType.NONE, 0, 0))
                            }

                            else -> baseOtpController.showError(activity.getString(R.string.generic_error_title))
                        }
                    })
                // This return means the fallback below runs only when no token was stored;
                // otherwise the callbacks hide the loader.
                return
            }

            LoaderController.hideLoader()
            showGenericError(this@OtpController)
        }
    }
}

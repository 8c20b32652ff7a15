/*
 * OTP screen for confirming a registration by SMS. onCreate decodes RegistrationParams from a JSON
 * argument, onViewCreated builds the RegistrationSmsOtpController from them, and the base fragment
 * takes its controller, click listeners, title and timeout from the overridden members. A received
 * code is written into the OTP field and then submitted by clicking the confirm button in code.
 */
package app

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import it.albelor.pci.R

internal class RegistrationSmsOtpFragment : BaseOtpFragment() {

    /**
     * Assigned only in onViewCreated, and only when an activity and decoded params exist, so the
     * getters that return it must not run before then.
     */
    private lateinit var registrationSmsOtpController: RegistrationSmsOtpController
    private var registrationParams: RegistrationParams? = null

    override val currentController: Any? get() = registrationSmsOtpController
    /**
     * The callback ignores a null OTP and fills in and submits any other value.
     */
    override val pageSpec: Pair<TorchControl, (String?) -> Unit>
        get() = Pair(TorchControl.CONFIRM_REGISTRATION) { otp ->
            otp?.let { onOtpReceived(it) }
        }
    override val primaryClickListener: View.OnClickListener get() = registrationSmsOtpController
    override val secondaryClickListener: View.OnClickListener get() = SmsOtpClickListener(registrationSmsOtpController)
    override fun showTitle() {
        titleView.text = getString(R.string.otp_change_phone_title, registrationParams?.msisdn)
        confirmButton.text = getString(R.string.action_confirm)
    }
    override val otpTimeoutMillis: Long get() = 31000L

    override fun registerBackCallback() {
        val closeCallback = BackPressCallback()
        // Bound to viewLifecycleOwner, so the callback goes away with the view, and while it is
        // registered back presses do nothing.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeCallback)
    }

    private val argumentKey = "registrationOtpParams"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val params: String? = arguments?.getString(argumentKey)
            if (params != null) {
                registrationParams = Gson().fromJson(params, RegistrationParams::class.java)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            if (registrationParams != null) {
                registrationSmsOtpController = RegistrationSmsOtpController(
                    it,
                    otpViews,
                    registrationParams!!,
                )
            }
        }
    }

    fun onOtpReceived(otp: String) {
        otpViews.otpView?.text = otp
        // Runs the same path as a manual tap on confirm.
        confirmButton.callOnClick()
    }
}

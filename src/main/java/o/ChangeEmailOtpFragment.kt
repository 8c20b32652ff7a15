/*
 * Drives the OTP step that confirms an email change on top of BaseOtpFragment. onCreate turns the
 * JSON argument into RegistrationOtpParams. onViewCreated then builds a
 * ModifyPropertiesFragmentViewModel from the activity, the OTP view and those params. That object
 * serves as the confirm listener and is wrapped for resending. The texts use the params' email,
 * and back presses are swallowed.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.google.gson.Gson
import it.albelor.pci.R

class ChangeEmailOtpFragment : BaseOtpFragment() {
    /**
     * Assigned only in onViewCreated when both the activity and the params exist; any override
     * that reads it before then, or after a skipped assignment, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registrationMailOtpController: ModifyPropertiesFragmentViewModel

    private var registrationOtpParams: RegistrationOtpParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key leaves the params null, which later skips building the controller.
            val params = arguments?.getString("registrationOtpParams")
            if (params != null) {
                val gson = Gson()
                registrationOtpParams = gson.fromJson(params, RegistrationOtpParams::class.java)
            }
        }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            registrationOtpParams?.let {
                registrationMailOtpController = ModifyPropertiesFragmentViewModel(
                        activity ,
                        otpView(),
                        it
                )
            }
        }
    }

    override fun secondaryClickListener(): View.OnClickListener {
        return MailOtpResendListener(registrationMailOtpController)
    }

    override fun otpController(): Any? {
        return registrationMailOtpController
    }

    override fun otpFeature(): OtpFeature? {
        return null
    }

    override fun primaryClickListener(): View.OnClickListener {
        return registrationMailOtpController
    }

    override fun setupTexts() {
        // The email fills the title's format argument; with no params it is passed as null.
        titleView.text = getString(R.string.otp_change_email_title, registrationOtpParams?.email)
        otpActionButton.text = getString(R.string.action_confirm)
    }

    override fun timerDuration(): Long {
        return 31000L
    }

    override fun setupBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is removed with the view; being enabled
        // with an empty handler makes it consume every back press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reimplemented to disable back button
            }
        })
    }
}

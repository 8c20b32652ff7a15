/*
 * Shows a one-time-code confirmation screen for changing a phone number or email address. onCreate
 * reads the otpTypeCase argument into an OtpType, and onViewCreated builds a
 * ChangeCredentialsController from it. Both click listeners and getController return that same
 * controller, and updateTitle shows the pending new value from the view model.
 */
package o

import android.os.Bundle
import android.view.View
import it.albelor.profile.R
import java.util.Locale
import androidx.activity.OnBackPressedCallback

class OtpChangeFragment: OtpBaseFragment() {
    private lateinit var otpTypeCase: OtpType
    private lateinit var changeCredentialsController: ChangeCredentialsController

    override fun getSpinner(): View? = null

    override fun getController(): Any = changeCredentialsController

    override fun getTimeoutMillis(): Long = 31_000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is upper-cased with the default locale, so "change_email" maps to
        // CHANGE_EMAIL; an unknown name makes enumValueOf throw.
        val arg = requireArguments()["otpTypeCase"].toString()
        otpTypeCase = enumValueOf<OtpType>(arg.uppercase(Locale.getDefault()))
    }

    /**
     * This reads changeCredentialsController, so it must run only after onViewCreated has set it.
     */
    override fun getPositiveClickListener(): View.OnClickListener =
        ChangeCredentialsController.PositiveClickListener(changeCredentialsController)

    override fun getNegativeClickListener(): View.OnClickListener =
        ChangeCredentialsController.NegativeClickListener(changeCredentialsController)

    override fun updateTitle() {
        titleView.text = getString(R.string.action_confirm)
        when (otpTypeCase) {
            OtpType.CHANGE_PHONE ->
                messageView.text = getString(R.string.otp_change_phone_title, profileViewModel.newPhoneNumber.value)
            OtpType.CHANGE_EMAIL ->
                messageView.text = getString(R.string.otp_change_email_title, profileViewModel.newEmail.value)
            else -> {}
        }
    }

    override fun setupBackPress() {
        // The callback is tied to this fragment's lifecycle, so it stops when the fragment is no
        // longer active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppNavigator.getInstance(this@OtpChangeFragment.requireActivity()).navController.navigateUp()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity, the controller stays uninitialized and any later access throws.
        activity?.let {
            changeCredentialsController = ChangeCredentialsController(
                it,
                profileViewModel,
                createSessionToken(),
                otpTypeCase
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

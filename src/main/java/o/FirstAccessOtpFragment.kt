package o

import android.os.Bundle
import android.view.View
import it.albelor.profile.R

/**
 * The first access's code (FIRST_ACCESS_OTP): the
 * SMS code to the phone or the e-mail code, as its argument names it; [OtpActionHandler] sends it
 * and goes on to the step that the backend's answer names.
 */
class FirstAccessOtpFragment : BaseOtpFragment() {
    private var handler: FirstAccessHandler? = null

    private val otpType: OtpType get() = OtpType.valueOf(requireArguments().getString("otpType")!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handler = FirstAccessHandler(requireActivity(), profileViewModel, R.id.firstAccessOtpFragment, otpView(), otpType)
    }

    override fun otpController(): Any? = handler

    override fun primaryClickListener(): View.OnClickListener = OtpActionHandler.OnVerifyClickListener(handler!!)

    override fun secondaryClickListener(): View.OnClickListener = OtpActionHandler.OnSendClickListener(handler!!)

    override fun setupTexts() {
        titleView.text = if (otpType == OtpType.FIRST_ACCESS_MAIL_OTP) getString(R.string.first_access_otp_mail_title)
        else getString(R.string.first_access_otp_phone_title, profileViewModel.firstAccessPhoneNumber?.value ?: "")
        otpActionButton.text = getString(R.string.action_confirm)
    }

    override fun timerDuration(): Long = 31000L
}

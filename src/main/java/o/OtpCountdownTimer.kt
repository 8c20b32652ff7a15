/*
 * Counts down to the next allowed resend for a BaseOtpController. It ticks once a second to update
 * the counter text. When it finishes, it hides the counter, shows the resend view, picks a prompt
 * by OTP type and clears the controller's timer reference.
 */
package o

import android.os.CountDownTimer
import android.view.View
import it.albelor.profile.R

 public class OtpCountdownTimer internal constructor(private val controller: BaseOtpController, millisInFuture: Long) : CountDownTimer(millisInFuture, 1_000L) {

    public override fun onTick(millisUntilFinished: Long) {
        // Shows whole seconds left, truncated, so 4,999 ms displays as 4.
        controller.counter.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_countdown, (millisUntilFinished / 1_000).toString())
    }

    public override fun onFinish() {
        controller.counter.visibility = View.INVISIBLE
        controller.counter.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_init_seconds)
        controller.resend?.visibility = View.VISIBLE
        // Mail OTP types get the email prompt. Phone types, any other type and a null type all get
        // the same new-code prompt.
        if (controller.otpType != null) {
            when (controller.otpType) {
                OtpType.REGISTRATION_SMS_OTP, OtpType.FIRST_ACCESS_PHONE_OTP -> {
                    // Phone details: Show phone OTP resend message
                    controller.infoState.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_new_code_title)
                }
                OtpType.REGISTRATION_MAIL_OTP, OtpType.FIRST_ACCESS_MAIL_OTP -> {
                    // Email details: Show email OTP resend message
                    controller.infoState.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_new_code_title_email)
                }
                else -> {
                    controller.infoState.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_new_code_title)
                }
            }
        } else {
            // When no OTP type is set
            controller.infoState.text = BaseOtpController.activityOf(controller).getString(R.string.certify_device_new_code_title)
        }

        // Drops the controller's reference to this finished timer.
        BaseOtpController.setTimer(controller, null)
    }
}

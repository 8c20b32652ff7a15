/*
 * Drives an OTP entry screen: it checks a typed code's length, runs one resend countdown, marks
 * errors on the code field and hides the keyboard. The kept countdownTimer is shared by
 * startCountdown, showCounter, unbind and the companion's setTimer, which can replace it from
 * outside. The companion also registers the SMS Retriever receiver, which must be unregistered
 * with the same context and receiver once the screen is done. Call unbind and dispose when the
 * screen goes, so no countdown keeps running and the field is released.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import it.albelor.profile.R
import it.albelor.base.R as BaseR

public class BaseOtpController(public val activity: Activity, view: View, private val otpLength: Int) {
    private var countdownTimer: CountDownTimer? = null
    internal val errorMessage: TextView = view.findViewById(R.id.otpErrorMessage)
    internal val counter: TextView = view.findViewById(R.id.otpCounter)
    internal val infoState: TextView = view.findViewById(R.id.otpInfoState)
    public val resend: TextView = view.findViewById(R.id.otpNew)
    public val confirmButton: Button = view.findViewById(R.id.bOTPConfirm)
    public var otpType: OtpType? = null
    public var targetRatio: OtpInputView? = null
    /**
     * Read only when startCountdown makes the timer, so set it before that call.
     */
    public var countdownMillis: Long = 0

    // Public Methods
    public fun isOtpValid(otp: String): Boolean {
        // The name holds the result of isNotEmpty: with otpLength 6, "12345" and "" fail and
        // "123456" passes.
        val isEmpty = otp.isNotEmpty()
        return (isEmpty && otp.length == otpLength)
    }

    public fun startCountdown() {
        this.infoState.text = activity.getString(R.string.certify_device_info)
        // Only a call with no kept timer starts one; later calls just reset the info text, so two
        // countdowns never run at once.
        if (countdownTimer == null) {
            val timer: CountDownTimer = OtpCountdownTimer(this, countdownMillis)
            countdownTimer = timer
            timer.start()
        }
    }

    /**
     * The timer is cancelled but stays kept, so startCountdown won't start another until setTimer
     * clears it.
     */
    public fun showCounter() {
        this.counter.visibility = View.VISIBLE
        this.resend.visibility = View.INVISIBLE
        countdownTimer?.cancel()
    }

    public fun showError(message: String?) {
        // A null message keeps the previous text but still shows the error line.
        message?.let { errorMessage.text = it }
        this.errorMessage.visibility = View.VISIBLE
        val ratio = targetRatio
        if (ratio != null) {
            // The field's border takes the error color; invalidate redraws it now.
            ratio.border.setColor(ContextCompat.getColor(ratio.context, BaseR.color.error))
            ratio.invalidate()
        }
    }

    public fun clearError() {
        this.errorMessage.visibility = View.INVISIBLE
    }

    /** The screen is gone: its countdown stops. */
    public fun unbind() {
        countdownTimer?.cancel()
    }

    /** The screen is gone: the field is let go. */
    public fun dispose() {
        targetRatio = null
    }

    public fun hideKeyboard() {
        val systemService: Any? = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
        val imm = systemService as InputMethodManager
        val currentView: View? = activity.currentFocus
        // With nothing focused, a fresh View stands in so the call still gets a view to take a
        // window token from.
        imm.hideSoftInputFromWindow((
                currentView ?: View(activity)).windowToken,
        0)
    }

    public companion object {
        @JvmField
        public val codeFlag: Int = 230
        @JvmField
        public val keyBytes: ByteArray = byteArrayOf(77, 89, -5, -66, 6, 2, -7, 3, 4, -4, -6, 10, -5, 4, 1, -8, 4, 4, -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18, -12, 11, -20, 9, -5, 2, 3, 7, -17, 10, 7, -9, 2, 9, -19, 10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3, 15, -12, 7, -16, 9, -6, -1, 7, -8, 6, 2, -6, 1, 5, 12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13, 5, 11, -14, 3, -1, 0, 1, -7, 4)

        @JvmStatic
        public fun activityOf(otpController: BaseOtpController): Activity = otpController.activity

        /**
         * Passing null lets the next startCountdown build a new timer.
         */
        @JvmStatic
        public fun setTimer(otpController: BaseOtpController, countDownTimer: CountDownTimer?) {
            otpController.countdownTimer = countDownTimer
        }

        @JvmStatic
        public fun registerSmsReceiver(context: Context, smsReceiver: SmsReceiver) {
            // Play services sends the retrieved SMS from outside the app, holding this permission
            // (SmsRetriever.SEND_PERMISSION, which play-services-auth-api-phone 17.0.0 lacks).
            val permission = "com.google.android.gms.auth.api.phone.permission.SEND"
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // From API 33 a receiver for broadcasts sent by other apps must be registered with an
            // explicit exported flag. The permission limits senders to holders of it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(smsReceiver, filter, permission, null, Context.RECEIVER_EXPORTED)
            else context.registerReceiver(smsReceiver, filter, permission, null)
        }

        @JvmStatic
        public fun unregisterSmsReceiver(context: Context, smsReceiver: SmsReceiver) {
            // Android throws IllegalArgumentException if this receiver isn't registered on this
            // context.
            context.unregisterReceiver(smsReceiver)
        }
    }
}

package o

/**
 * What an OTP screen gives its base (BaseOtpFragment.otpInputConfig): the flow it serves and what
 * to do with a code read from an SMS, through the receiver registered while the screen shows.
 */
class OtpInputConfig(val type: OtpType, onOtp: (String) -> Unit) {
    val smsReceiver = SmsReceiver(onOtp)
}

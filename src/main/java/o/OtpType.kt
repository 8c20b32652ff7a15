package o

/** The flow an OTP screen serves: it picks the screen's texts (OtpCountdownTimer) and the request sent (OtpChangeFragment's argument names one). */
enum class OtpType {
    CERTIFY_DEVICE,
    REGISTRATION_SMS_OTP,
    REGISTRATION_MAIL_OTP,
    FIRST_ACCESS_PHONE_OTP,
    FIRST_ACCESS_MAIL_OTP,
    CHANGE_PHONE,
    CHANGE_EMAIL;

    /** The credential that a first access's temporary block is about, as the block screen gets it in its route. */
    enum class BlockedType { CREDENTIAL_BLOCKED_TYPE_FA_PHONE, CREDENTIAL_BLOCKED_TYPE_FA_EMAIL }

    companion object {
        /** The registration's SMS code, as its screen names it. */
        @JvmField
        val CONFIRM_REGISTRATION = REGISTRATION_SMS_OTP
    }
}

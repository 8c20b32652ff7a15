package o

/** The answer of a registration request: its id, which the OTP screens confirm; or an OTP challenge's refusal. */
class OtpResponse(@JvmField val registrationId: String?) {
    /** The error code of a refused code or challenge. */
    var code: String? = null
}

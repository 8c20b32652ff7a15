package o

/** The answer of a registration request: its id, which the OTP screens confirm. */
class OtpResponse(@JvmField val registrationId: String?)

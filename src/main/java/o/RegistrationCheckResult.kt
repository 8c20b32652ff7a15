package o

/**
 * A registration looked up: whether one was found, with its id, the date its OTP was sent and the
 * profile type.
 */
class RegistrationCheckResult(val registrationId: String?, val sentOTPDate: String?, val profileType: String?, val found: Boolean)

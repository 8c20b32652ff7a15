package o

/**
 * A registration looked up: whether one was found, with its id, the date its OTP was sent and the
 * profile type. The first commit names it RegistrationStatus, which in package o is the enum of
 * registration blocks (o/RegistrationStatus.kt).
 */
class RegistrationCheckResult(val registrationId: String?, val sentOTPDate: String?, val profileType: String?, val found: Boolean)

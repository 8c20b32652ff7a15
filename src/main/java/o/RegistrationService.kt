package o

/**
 * The registration form's calls over [RegistrationRepository]: whether a user already has a value
 * (fiscal code, e-mail, phone number), and the registration of the form's data, which answers the
 * id that the OTP screens confirm.
 */
class RegistrationService {

    /** A check's answer; a value that no user has yet comes to onError as ErrorCode.USER_NOT_FOUND. */
    interface CheckResultListener : RegistrationRepository.CheckUserCallback

    interface OtpRequestListener : RegistrationRepository.RegistrationCallback

    private val repository = RegistrationRepository()

    fun checkField(attribute: String, value: String, listener: CheckResultListener) =
        repository.checkUser(attribute, value, listener)

    fun register(data: RegistrationData, isFullRegistration: Boolean, listener: OtpRequestListener) =
        repository.register(
            UserProfile(name = data.name, surname = data.surname, email = data.email, msisdn = data.msisdn, fiscalCode = data.fiscalCode, password = data.password),
            isFullRegistration, listener)
}

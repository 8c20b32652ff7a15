package o

/** What the registration form's pages collect (the light flow leaves the personal data empty). */
class RegistrationData {
    @JvmField var name: String? = null
    @JvmField var surname: String? = null
    @JvmField var fiscalCode: String? = null
    @JvmField var email: String? = null
    @JvmField var msisdn: String? = null
    @JvmField var password: String? = null

    /** The form's data as the registration sends it ([RegistrationRepository.register]). */
    fun toUserProfile() = UserProfile(name = name, surname = surname, email = email, msisdn = msisdn, fiscalCode = fiscalCode, password = password)

    fun clearEmail() {
        email = null
    }
}

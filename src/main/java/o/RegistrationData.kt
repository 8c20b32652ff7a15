package o

/** What the registration form's pages collect (the light flow leaves the personal data empty). */
class RegistrationData {
    @JvmField var name: String? = null
    @JvmField var surname: String? = null
    @JvmField var fiscalCode: String? = null
    @JvmField var email: String? = null
    @JvmField var msisdn: String? = null
    @JvmField var password: String? = null

    fun clearEmail() {
        email = null
    }
}

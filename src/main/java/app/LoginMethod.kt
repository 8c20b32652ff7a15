package app

/** How the user is named in a login: by e-mail address or by phone number, or a fingerprint login. */
enum class LoginMethod {
    EMAIL,
    PHONE,
    FINGERPRINT,
}

package app

/** How the user is named in a login: by e-mail address or by phone number. */
enum class LoginMethod {
    EMAIL,
    PHONE,
}

package app

/** The checks of a login form: an empty or invalid username or password; valid when none failed. */
class LoginDataError {
    var isUsernameEmpty = false
    var isPasswordEmpty = false
    var isUsernameValid = true
    var isPasswordValid = true

    fun isValid(): Boolean = !isUsernameEmpty && !isPasswordEmpty && isUsernameValid && isPasswordValid

    /** [isValid] as the login screen reads it. */
    val isValid: Boolean
        @JvmName("getIsValid") get() = isValid()
}

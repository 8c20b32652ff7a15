package app

/** What the login form sends: the credentials, whether to keep the username, how the user is named, the form's errors. */
class LoginRequest {
    var username: String = ""
    var password: String = ""
    var saveUsername: Boolean = false
    var methodValue: LoginMethod? = null
    var loginDataError: LoginDataError? = null
}

package o

/** Whether a user is logged in, as the screens observe it. */
class LoginState(val isLogged: Boolean)

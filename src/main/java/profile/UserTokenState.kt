package profile

/** Whether the user's token is ready; a network error resets it. */
class UserTokenState(var isUserTokenReady: Boolean = false)

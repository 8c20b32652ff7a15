package o

/** An authentication error of the backend: its code, its message and the token it concerns. */
class AuthErrorResponse(
    val code: String?,
    val message: String?,
    val tokenType: AuthScheme? = null
)

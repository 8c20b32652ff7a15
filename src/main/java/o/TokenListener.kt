package o

/** The outcome of a token request: the token, or the error (and its message). */
class TokenListener(
    val success: (String) -> Unit,
    val error: (ErrorResponse?, String?) -> Unit
)

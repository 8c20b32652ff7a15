package o

/** The error of a token call from its code, description and message. */
fun ApiErrorInfo(code: String?, description: String?, message: String?) =
    ErrorResponse(code, null, null, message, description, message, code)

package o

/** An authentication error of the backend (code, message, the token it concerns) (ErrorDetails). */
typealias AuthErrorResponse = ErrorDetails

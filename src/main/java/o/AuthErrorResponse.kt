package o

/** An authentication error of the backend (code, message, the token it concerns): the first commit's ErrorDetails. */
typealias AuthErrorResponse = ErrorDetails

package o

/**
 * The error of a backend call. ApiError and ErrorResponse are one thing under two names; both read
 * code, description and message.
 */
typealias ApiError = ErrorResponse

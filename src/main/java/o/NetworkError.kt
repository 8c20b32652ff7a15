package o

/** NetworkError is the error of a backend call too: the same ErrorResponse (code, description, message). */
typealias NetworkError = ErrorResponse

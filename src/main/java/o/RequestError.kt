package o

/** The backend's error answer under the name the statistics screens use. */
typealias RequestError = ErrorResponse

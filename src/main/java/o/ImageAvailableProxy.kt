package o

/**
 * The error that a request's callbacks hand on (kept as a holder's `error`, a blank one when the
 * request gives none): the backend call's error response under the name that they use.
 */
typealias ImageAvailableProxy = ErrorResponse

package o

/** A failed request's answer, which [NoOpImageListener] ignores. */
class RequestFailure

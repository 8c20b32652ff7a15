package o

/** An access error, handed on by [AccessErrorForwarder]. */
class AccessError

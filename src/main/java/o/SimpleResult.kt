package o

/** A closed session's answer: its result and, on failure, the error code. */
class SimpleResult(val result: String?, val code: String?)

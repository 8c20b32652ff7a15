package o

/** A created session's answer: its result and, on failure, the error's code, description and message. */
class DetailedResult(val result: String?, val code: String?, val description: String?, val message: String?)

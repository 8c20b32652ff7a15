package app

/** An error as the login's dialogs show it: [message] and [description], with the code and the answer's details. */
class ErrorInfo(@JvmField val message: String?, @JvmField val code: String?, val description: String?, val details: Any?) {
    /** A receipt's error, as its reader gives it: code, description and message. */
    constructor(code: String?, description: String?, message: String?) : this(message, code, description, null)
}

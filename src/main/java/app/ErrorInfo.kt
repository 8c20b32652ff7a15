package app

/** An error as the login's dialogs show it: [message] and [description], with the code and the answer's details. */
class ErrorInfo(val message: String?, val code: String?, val description: String?, val details: Any?)

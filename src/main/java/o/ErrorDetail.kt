package o

import java.io.Serializable

/** An error the backend puts inside an answer: its code and description. */
class ErrorDetail(val code: String? = null, val description: String? = null, val message: String? = null) : Serializable

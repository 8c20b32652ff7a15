package o

import java.io.Serializable

/**
 * All fields default to null, so an empty error body yields an instance with nothing set.
 * Two instances with the same fields are equal (the transaction's errorManagement compares them so).
 */
data class ErrorInfo (
    internal var code: String? = null,
    var message: String? = null,
    var description: String? = null
) :Serializable {

    override fun toString(): String =
        "ErrorManagement(errorCode=$code, errorDescription=$description)"
}

package o

import java.io.Serializable

/**
 * All fields default to null, so an empty error body yields an instance with nothing set.
 */
class ErrorInfo (
    internal var code: String? = null,
    var message: String? = null,
    var description: String? = null
) :Serializable

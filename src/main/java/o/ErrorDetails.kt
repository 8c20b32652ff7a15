/*
 * Read-only error code, description, message and token type, each null by default.
 */
package o

class ErrorDetails(
    val code: String? = null,
    val description: String? = null,
    val message: String? = null,
    val tokenType: ApiConstants? = null
)

package o

import java.io.Serializable

/**
 * All fields are nullable because any of them may be missing from an error body. Serializable lets
 * it travel in a Bundle.
 */
class ErrorResponse(
    val status: String? = null,
    val additionalInfo: String? = null,
    val additionalInfoType: String? = null,
    val message: String? = null,
    val errorDescription: String? = null,
    val errorMessage: String? = null,
    val errorCode: String? = null
) : Serializable {
    val code: String? get() = errorCode
    val description: String? get() = errorDescription
}

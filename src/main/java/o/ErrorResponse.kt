package o

import java.io.Serializable

/**
 * All fields are nullable because any of them may be missing from an error body. Serializable lets
 * it travel in a Bundle.
 */
class ErrorResponse(
    val status: String?,
    val additionalInfo: String?,
    val additionalInfoType: String?,
    val message: String?,
    val errorDescription: String?,
    val errorMessage: String?,
    val errorCode: String?
) : Serializable

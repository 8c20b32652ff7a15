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
    /** The token an answer carries beside its code (a login's ERR08 names the certification to confirm with the SMS code). */
    var token: String? = null

    /** With ERR08, the anti-fraud session of the certification and the user's fiscal code, which a new SMS code is evaluated with (o/OtpController.kt). */
    var antiFraudSessionId: String? = null
    var fiscalCode: String? = null
    val code: String? get() = errorCode
    val description: String? get() = errorDescription
}

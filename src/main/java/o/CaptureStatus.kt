package o

import java.io.Serializable

/**
 * A payment's status (`/wrapper/billing/1.0.0/status/{txId}`, read by [StatusDeserializer]): its
 * status code (RUNNING while it goes on), the additional info and its type, the message, or the
 * error that stopped it.
 */
class CaptureStatus(
    val statusCode: String?,
    val additionalInfo: String?,
    val additionalInfoType: String?,
    val message: String?,
    errorDescription: String?,
    errorMessage: String?,
    errorCode: String?
) : Serializable {
    val statusError: ErrorDetail? =
        if (errorDescription == null && errorMessage == null && errorCode == null) null
        else ErrorDetail(errorCode, errorMessage, errorDescription)
}

/** The billing status answer under BillingService's name. */
typealias StatusResponse = CaptureStatus

/** The status's error under the name of the status's serialized form (o/CaptureRequestTemplate.kt). */
typealias StatusError = ErrorDetail

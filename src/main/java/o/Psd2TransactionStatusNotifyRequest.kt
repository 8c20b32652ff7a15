/*
 * Mutable holder for a PSD2 transaction id, auth data and authorization flag.
 */
package o

data class Psd2TransactionStatusNotifyRequest(
    var psd2TransactionId: String? = null,
    var authCode: String? = null,
    var authSessionToken: String? = null,
    var authorized: Boolean? = null
)

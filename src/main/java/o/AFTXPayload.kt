package o

/**
 * The representation of the AFTX payload.
 *
 * @property sessionId The unique identifier of the session.
 * @property action The action to perform.
 * @property transactionData The transaction data.
 * @property deviceId The unique identifier of the device.
 * @property tkn The transaction token.
 * @property txi The transaction identifier.
 * @property payer The payer.
 * @property payee The payee.
 * @property payeeName The name of the payee.
 * @property paymentReason The payment reason.
 * @property amount The amount of the payment.
 * @property currency The currency of the payment.
 * @property paymentValueDate The payment value date.
 */
data class AFTXPayload(
    var sessionId: String? = null,
    var action: TransactionAction? = null,
    var transactionData: String? = null,
    var deviceId: String? = null,
    var tkn: String? = null,
    var txi: String? = null,
    var payer: String? = null,
    var payee: String? = null,
    var payeeName: String? = null,
    var paymentReason: String? = null,
    var amount: String? = null,
    var currency: String? = null,
    var paymentValueDate: String? = null
)

package o

/** A payment's failed result, for the screen that shows it: the payment, the error's code and text, the amount. */
class PaymentResultData(val paymentRequest: PaymentContainer, val errorCode: String?, val errorDescription: String?, val value: Float) {
    /** A payment refused with the status [response] (its amount, when known). */
    constructor(amount: Float?, paymentRequest: PaymentContainer, response: StatusResponse) :
        this(paymentRequest, response.statusCode, response.statusError?.description ?: response.message, amount ?: 0f)
}

package o

/** A payment's failed result, for the screen that shows it: the payment, the error's code and text, the amount. */
class PaymentResultData(val paymentRequest: PaymentContainer, val errorCode: String?, val errorDescription: String?, val value: Float)

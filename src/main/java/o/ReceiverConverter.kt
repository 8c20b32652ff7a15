package o

/** The backend couldn't acknowledge the finished payment: its reason is shown. */
class ReceiverConverter(private val handler: PaymentResponseHandler, private val mode: PaymentFlow.Mode) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) {
        PaymentFlow.instance.trackError(error.message, mode)
        PaymentFlow.notifyPaymentResult(PaymentFlow.current(handler.activity), false, error.errorDescription)
    }
}

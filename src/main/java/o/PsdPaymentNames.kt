package o

// The PSD2 payment's confirmation (o/DismissAndConfirm.kt) under the names of the built PSD2 request.
typealias PsdPaymentService = Psd2TransactionRequest
/** The payment that a push brought and that waits for the user's decision. */
typealias PendingPayment = RetrievePsd2TransactionData

/** The view model's PSD2 state: its pending payment is the request that a push brought. */
val PaymentViewModel.state: PaymentViewModel get() = this
val PaymentViewModel.pendingPayment get() = authorizationFlow

/** The user confirms the payment: the backend authorizes it. */
fun Psd2TransactionRequest.confirmPsd2Payment(psd2TxId: String, onResult: (Boolean?) -> Unit, onError: (ErrorResponse) -> Unit) =
    execute(psd2TxId, onResult, onError)

/** The payment is confirmed: it no longer waits. */
class ConfirmSuccessHandler(private val viewModel: PaymentViewModel) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        viewModel.authorizationFlow.value.value = null
    }
}

/** The backend refused the confirmation: the view model's request error. */
class ConfirmErrorHandler(private val viewModel: PaymentViewModel) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) {
        viewModel.networkError.value = error
    }
}

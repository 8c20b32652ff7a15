package o

import androidx.fragment.app.FragmentActivity

/**
 * A finished payment acknowledged by the backend ([ApiClient.paymentAcknowledge]): a paid one is
 * posted as the result and its receipt opens with the paid transaction; any other is shown as an error.
 */
class ResultConverter(
    private val handler: PaymentResponseHandler,
    private val mode: PaymentFlow.Mode,
    val container: PaymentContainer,
    private val reservationId: Long,
    private val response: StatusResponse
) : (app.TransactionDetail) -> Unit {
    override fun invoke(transaction: app.TransactionDetail) {
        val flow = PaymentFlow.instance
        if (response.statusCode != "OK") {
            PaymentFlow.notifyPaymentResult(flow, container.isPaymentWithRegistrationCard, response.message)
            return
        }
        flow.onPaymentCompleted(mode)
        val activity = handler.activity as FragmentActivity
        PaymentNotifier.resultViewModel(activity).paymentResult.postValue(
            PaymentResultData(container, response.statusCode, response.message, container.amount().toFloat())
        )
        ReceiptModels.getTransactionModel(activity).transactionData.value.value = app.TransactionDetailData(transaction, container, response)
        AppNavigator.getInstance(activity).navigateToCompletedDigitalReceipt()
    }
}

/*
 * Handles a successful payment started by a TransactionHandler. It saves the response in the list
 * adapter and posts a payment notification marked as coming from the transaction list. It then
 * stores the response as the transaction detail, tracks the completed-payment event and hides the
 * loader.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class PaymentSuccessHandler(private val handler: TransactionsHelper.TransactionHandler):
        Function1<PaymentResponse, Unit> {
    override fun invoke(response: PaymentResponse) {
        handler.surfaces.adapter.save(response) //Salva il payment response

        val dialog = PaymentNotification(response, null, null)
        dialog.isFromTransactionList = true
        val viewModel = DialogsViewModel.viewModelFor(handler.activity as FragmentActivity)
        viewModel.dialogs.postValue(dialog)

        app.TransactionDetail.setTransactionDetail(response)
        Tracking.show(Tracker.factory.get(handler.activity), TrackingEvent.PAYMENT_COMPLETED_DIGITAL_RECEIPT)
        LoaderController.hideLoader()
    }
}

package o

import android.app.Activity
import common.TransactionCallbacks
import it.albelor.base.controllers.LoaderController

/** Opens a past transfer of the list: its receipt is read again by its id, then shown. */
class TransactionController(activity: Activity, viewModel: CtTransactionViewModel) {
    private val callbacks = TransactionCallbacks(activity, viewModel)

    fun synchronize(txId: String) {
        LoaderController.showLoader()
        BankTransferReceiptClient().requestReceipt(txId, TransactionCallbacks.TransactionHandler(callbacks), TransactionCallbacks.ErrorHandler(callbacks))
    }
}

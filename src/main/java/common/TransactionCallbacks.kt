/*
 * Supplies the callbacks for a transaction request. TransactionHandler takes a returned
 * Transaction and ErrorHandler a RequestError, and each first hides the loader on the current
 * activity's UI thread. A transaction carrying an error and any request error both end in the same
 * generic error dialog from showGenericError. On success, the transaction and a completed flag are
 * stored in the shared view model before navigating to the receipt detail screen.
 */
package common

import o.IconType
import o.ErrorDialogConfig
import android.app.Activity
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.transactions.R

class TransactionCallbacks(
    private val activity: Activity,
    private val ctTransactionViewModel: TransactionViewModel
) {
    class TransactionHandler(
        private val owner: TransactionCallbacks,
    ) : (Transaction) -> Unit {
        override fun invoke(transaction: Transaction) {
            // With no current activity the loader is left showing, but handling still goes on.
            LoaderController.currentActivity()?.runOnUiThread(
                HideLoader
            )

            // A non-null error wins even when the transaction has other data.
            if (transaction.error != null) {
                showGenericError(owner)
            } else {
                owner.ctTransactionViewModel.transaction.value =
                    transaction
                owner.ctTransactionViewModel.completed.value = true

                val navigator: NavigationHandler = Navigator.get(owner.activity)
                navigator.navigate(
                    Destination.PCI_BANK_TRANSFER_RECEIPT_DETAIL,
                    ActivityNavigationListener(owner.activity),
                    arrayOf("false")
                )
            }
        }
    }

    class ErrorHandler(private val owner: TransactionCallbacks) : (RequestError) -> Unit {
        override fun invoke(error: RequestError) {
            LoaderController.currentActivity()?.runOnUiThread(
                HideLoader
            )
            showGenericError(owner)
        }
    }

    companion object {
        @JvmStatic
        fun showGenericError(instance: TransactionCallbacks) {
            with(instance.activity) {
                DialogPresenter.showDialog(
                    this,
                    ErrorDialogConfig(
                        getString(R.string.generic_error_title),
                        instance.activity.getString(R.string.error_retry_generic),
                        IconType.NONE,
                        0,
                        5
                    )
                )
            }
        }
    }
}

/*
 * Handles a failed payment started by a TransactionHandler. It hides the loader and shows a red
 * error dialog. The dialog title is the error's description, or the generic error string when that
 * is null, and the body is the message or empty text.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import it.albelor.transactions.R

internal class PaymentErrorHandler(private val handler: TransactionsHelper.TransactionHandler):
        Function1<ErrorResponse, Unit> {
    override fun invoke(error: ErrorResponse) {
        LoaderController.hideLoader()
        val activity = handler.surfaces.context as FragmentActivity
        val errorTitle = error.description ?: handler.surfaces.context.getString(R.string.generic_error) //Assegna titolo dell'errore
        DialogController.showError(activity, DialogData(errorTitle, error.message
                ?: "", DialogIcon.RED_X, 0, 0))
    }
}

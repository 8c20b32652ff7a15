/*
 * Shows an info dialog over the binder's activity telling the user to link this payment to a
 * category so it appears in the statistics.
 */
package o

import android.view.View

class CategoryInfoClickListener(private val cases: TransactionDetailBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogHelper.showInfoDialog(
            TransactionDetailBinder.getActivity(cases),
            ErrorDialogConfig("Info", "Associa questo pagamento ad una categoria per visualizzarlo nelle statistiche", IconType.NONE, 0, 5)
        )
    }
}

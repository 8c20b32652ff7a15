/*
 * Asks for confirmation before deleting a transaction: it inflates a bottom-sheet layout, builds a
 * dialog titled with the confirmation string, wires its confirm and cancel buttons, then shows it.
 * Only confirm reaches the callback's onDeleteConfirmed.
 */
package o

import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.R

class DeleteTransactionClickListener(private val cases: TransactionDetailBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = TransactionDetailBinder.getActivity(cases)
        // On confirm the dialog is dismissed first, then the deletion is reported.
        val confirmAction: (BottomSheetDialog) -> Unit = { dialog ->
            dialog.dismiss()
            TransactionDetailBinder.getCallback(cases).onDeleteConfirmed()
        }
        val cancelAction = DismissDialogAction
        val view = activity?.layoutInflater?.inflate(R.layout.fragment_transaction_delete_bottom, null)
        // Without an activity the view is null and the title falls back to empty text.
        val confirmText = activity?.getString(R.string.request_confirmation) ?: ""
        val dialog = DialogHelper.createBottomSheetDialog(activity,
            view,
            BottomSheetConfig(confirmText, null, false, 0, null, null, false, 5, 510))
        // Buttons are looked up from the inflated view's root; a missing button just gets no
        // listener.
        val confirmAction2 =
            view?.rootView?.findViewById<Button?>(R.id.confirm_action)
        val cancelAction2 =
            view?.rootView?.findViewById<Button?>(R.id.cancel_action)
        confirmAction2?.setOnClickListener(DialogHelper.ConfirmClickListener(dialog, confirmAction))
        cancelAction2?.setOnClickListener(DialogHelper.CancelClickListener(dialog, cancelAction))
        dialog?.show()
    }
}

/*
 * Shows an alert with a title, a message and one positive button, set up through the nested
 * Builder before the fragment is shown. Once the dialog is shown, the button gets its own click
 * listener. A click runs the stored handler with the view and this fragment, or dismisses when no
 * handler was set.
 */
package receipt

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A message with a title and one button; the button runs its handler (which may close the dialog). */
class ReceiptDialog : DialogFragment() {
    private var title: String? = null
    private var message: String? = null
    private var positiveTextId = android.R.string.ok
    private var positiveHandler: ((View, DialogFragment) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
            .setPositiveButton(positiveTextId, null).create()
        // The button's listener is replaced after show so that AlertDialog does not dismiss on
        // every click; the handler decides whether to close.
        dialog.setOnShowListener {
            // invoke returns Unit, never null, so dismiss runs only when positiveHandler is null.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view -> positiveHandler?.invoke(view, this) ?: dismiss() }
        }
        return dialog
    }

    class Builder {
        /**
         * The Builder fills one instance, and every build call returns that same fragment.
         */
        private val dialog = ReceiptDialog()

        fun withTitle(title: String) = apply { dialog.title = title }

        fun withMessage(message: String) = apply { dialog.message = message }

        fun withPositiveTextId(textId: Int) = apply { dialog.positiveTextId = textId }

        fun withPositiveHandler(handler: (View, DialogFragment) -> Unit) = apply { dialog.positiveHandler = handler }

        fun withCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }

        fun build() = dialog
    }
}

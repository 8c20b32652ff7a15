package o

import android.view.View

/** A receipt button that hands its click to the receipt's listener (the first commit's second o.ActionClickListener, a name the sheet action holds). */
class ReceiptActionClickListener(private val cases: TransactionDetailBinder) :
    View.OnClickListener {
    override fun onClick(v: View)
        {
            // Forwards the click with no secondary view.
            TransactionDetailBinder.getCallback(cases).onViewClicked(v, null)
        }
}

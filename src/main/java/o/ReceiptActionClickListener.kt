package o

import android.view.View

/** A receipt button that hands its click to the receipt's listener. */
class ReceiptActionClickListener(private val cases: TransactionDetailBinder) :
    View.OnClickListener {
    override fun onClick(v: View)
        {
            // Forwards the click with no secondary view.
            TransactionDetailBinder.getCallback(cases).onViewClicked(v, null)
        }
}

/*
 * Forwards a click to the binder's callback, passing the clicked view and the binder's details
 * view.
 */
package o

import android.view.View

class DetailsArrowClickListener(private val cases: TransactionDetailBinder) : View.OnClickListener {
    override fun onClick(v: View?)
        {
            TransactionDetailBinder.getCallback(cases).onViewClicked(v, TransactionDetailBinder.getDetailsView(cases) as View)
        }
}

/*
 * Reports the clicked view itself to the binder's callback, with no target view.
 */
package o

import android.view.View

class SecondaryActionClickListener(private val cases: TransactionDetailBinder) :
    View.OnClickListener {
    override fun onClick(v: View)
        {
            TransactionDetailBinder.getCallback(cases).onViewClicked(v, null)
        }
}

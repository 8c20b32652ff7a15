/*
 * Adapter callback that re-lays out the fragment's transaction RecyclerView, and does nothing
 * without a view.
 */
package o

import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.R

class RequestLayoutAction(private val observer: RecyclerObserver) :
    () -> Unit {
    override fun invoke() {
        observer.fragment.view?.findViewById<RecyclerView>(R.id.card_managment_transaction_rv)?.requestLayout()
    }
}

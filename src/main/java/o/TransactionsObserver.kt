/*
 * Applies each new LoadState to the transaction list adapter and the toolbar's right icon. The
 * adapter's stored state is read before it is replaced, so old and new can be compared and only
 * the change to the trailing status row is reported. A loading state redraws the whole list
 * instead. The icon is hidden while loading and shown otherwise.
 */
package o

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import it.albelor.base.R

internal class TransactionsObserver(private val fragment: CardTransactionsFragment) : Observer<LoadState> {
    override fun onChanged(t: LoadState) {
        t.let { newNetworkState ->
            fragment.transactionListAdapter.let { adapter ->
                val oldNetworkState = adapter.networkState
                // Any state other than LOADED shows an extra row at the end of the list
                val hadExtraRow = oldNetworkState != null && oldNetworkState !== LoadState.LOADED
                val hasExtraRow = newNetworkState !== LoadState.LOADED
                adapter.networkState = newNetworkState
                when {
                    // Matched by status, so any state that shares LOADING's status refreshes
                    // everything and skips the row checks below.
                    newNetworkState.status == LoadState.LOADING.status -> {
                        adapter.notifyDataSetChanged()
                    }
                    // Example: an old state of LOADED and any new non-LOADED state give false then
                    // true, so an insertion is reported.
                    hadExtraRow != hasExtraRow -> {
                        if (hadExtraRow) {
                            adapter.notifyItemRemoved(adapter.itemCount)
                        } else {
                            adapter.notifyItemInserted(adapter.itemCount-1)
                        }
                    }
                    hasExtraRow && oldNetworkState !== newNetworkState -> {
                        adapter.notifyItemChanged(adapter.itemCount-1)
                    }
                }
            }

            if (newNetworkState.status == LoadState.LOADING.status) {
                fragment.activity?.findViewById<ImageView>(R.id.toolbar_icon_right)?.visibility = View.GONE
            } else {
                fragment.activity?.findViewById<ImageView>(R.id.toolbar_icon_right)?.visibility = View.VISIBLE
            }
        }
    }
}

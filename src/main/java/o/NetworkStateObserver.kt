/*
 * Toggles the loader view and updates the adapter's trailing state row, using the narrowest notify
 * call that fits the change.
 */
package o

import android.view.View
import androidx.lifecycle.Observer
import it.albelor.transactions.R

class NetworkStateObserver(private val fragment: BankTransferTransactionsFragment) : Observer<NetworkState> {

    override fun onChanged(state: NetworkState) {
        val cardTransactionsLoader: LoaderView = fragment.requireView()
            .findViewById(
                R.id.cardTransactionsLoader)
        // The loader is shown only when the state equals connectedState().
        val isDisconnecting = state == NetworkState.connectedState()
        cardTransactionsLoader.visibility =
            if (isDisconnecting) View.VISIBLE else View.GONE
        var hadExtraRow = false
        val adapter = fragment.adapter
        val previousState = adapter.loadState
        // A trailing row exists for any non-null state other than disconnectedState(); for
        // example, null before and another state now gives false then true, so the row is
        // inserted.
        hadExtraRow = previousState != null && previousState != NetworkState.disconnectedState()
        adapter.loadState = state
        var hasExtraRow = false
        hasExtraRow = adapter.loadState != null && adapter.loadState != NetworkState.disconnectedState()
        // A status equal to currentState()'s status redraws the whole list.
        if (adapter.loadState?.status == NetworkState.currentState()?.status) {
            adapter.notifyDataSetChanged()
        } else if (hadExtraRow != hasExtraRow) {
            // itemCount already counts the new state: a removed row was at itemCount, an added one is
            // at itemCount - 1.
            if (hadExtraRow) adapter.notifyItemRemoved(adapter.itemCount)
            else adapter.notifyItemInserted(adapter.itemCount - 1)
        } else if (hasExtraRow && previousState != state) {
            // The row is kept but the state changed, so only that last row is rebound.
            adapter.notifyItemChanged(adapter.itemCount -1)
        }
    }
}

/*
 * Inflates the rows that the transaction list shows instead of movements, the empty-list message
 * and the loader, and gives the empty row a view holder with nothing to bind.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.albelor.transactions.R

/** The row shown when there is no movement. */
class EmptyListTransactionItemBinding(root: View) : ItemBinding(root) {
    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the
     * RecyclerView adds the row itself.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            EmptyListTransactionItemBinding(inflater.inflate(R.layout.tps_fragment_card_transactions_empty_list, parent, false))
    }
}

/** A row with nothing to bind. */
open class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

class EmptyListViewHolder(val binding: ItemBinding) : PlaceholderViewHolder(binding.root)

/** The loading row. */
object LoaderItemViewBinding {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
        LoaderBinding(null, inflater.inflate(R.layout.tps_item_card_transaction_loader, parent, false))
}

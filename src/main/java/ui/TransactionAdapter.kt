/*
 * Lists at most three transactions, each as an incoming, outgoing or pending row chosen from the
 * item's fields. Binders get a callback that toggles an item's detail; selectedPosition keeps only
 * the selected item open, assuming items start closed, and onItemClicked runs after every toggle.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

// Adapter class
class TransactionAdapter(
    private val itemList: ArrayList<TransactionItem>,
    private val onItemClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the item whose detail is open, or null when none is.
     */
    private var selectedPosition: Int? = null

    // Method to create ViewHolder for a list item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the three transaction types gets a loader row.
        return if (viewType == TransactionViewType.VIEW_TYPE_INCOMING.type) {
            IncomingTransactionViewHolder(IncomingCardTransactionItemBinding.inflate(inflater, parent, false))
        } else if (viewType == TransactionViewType.VIEW_TYPE_OUTGOING.type) {
            OutgoingTransactionViewHolder(OutgoingCardTransactionItemBinding.inflate(inflater, parent, false))
        } else if (viewType == TransactionViewType.VIEW_TYPE_PENDING.type) {
            PendingTransactionViewHolder(PendingTransactionItemBinding.inflate(inflater, parent, false))
        } else {
            LoaderViewHolder(LoaderItemViewBinding.inflate(inflater, parent, false))
        }
    }

    // Method to bind data to ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        (holder as TransactionItemBinder).bind(item) { // Callback for triggering detailOpened toggle
            toggleDetail(it)
        }
    }

    private fun toggleDetail(position: Int) {
        itemList[position].detailOpened = !itemList[position].detailOpened
        // Example: with item 2 open, tapping item 1 closes 2, opens 1, refreshes both rows and
        // selects 1; tapping 1 again closes it and clears the selection.
        selectedPosition?.let {
            // Toggle other element
            if (selectedPosition == position) {
                // Just toggle current element
                selectedPosition = null
                notifyItemChanged(position)
            } else {
                itemList[it].detailOpened = !itemList[it].detailOpened
                notifyItemChanged(selectedPosition ?: -1)
                notifyItemChanged(position)
                selectedPosition = position
            }
        } ?: run {
            selectedPosition = position
            notifyItemChanged(position)
        }
        onItemClicked.invoke()
    }

    // Method to get size of the list
    override fun getItemCount(): Int {
        // A list of 10 items shows only positions 0 to 2; later items are never bound.
        return if (itemList.size <= 3) {
            itemList.size
        } else {
            3
        }
    }

    // Method to return the view type for the item at the specified position
    override fun getItemViewType(position: Int): Int {
        val item: TransactionItem = itemList[position]
        // Source C items and source O settlements depend only on operationType; other items are
        // pending while settlementDate is null, then operationType C means incoming and anything
        // else outgoing.
        return if (item.source == "C" || (item.source == "O" && item.type == "SETTLEMENT")) {
            if (item.operationType == "C") {
                TransactionViewType.VIEW_TYPE_INCOMING.type
            } else {
                TransactionViewType.VIEW_TYPE_OUTGOING.type
            }
        } else if (item.settlementDate == null) {
            TransactionViewType.VIEW_TYPE_PENDING.type
        } else if (item.operationType == "C") {
            TransactionViewType.VIEW_TYPE_INCOMING.type
        } else {
            TransactionViewType.VIEW_TYPE_OUTGOING.type
        }
    }

}

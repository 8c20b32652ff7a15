/*
 * Feeds a RecyclerView from a paged list of card transactions and adds synthetic rows around it.
 * networkState controls those rows: a failed load shows only one error row, an unfinished load
 * adds a loader row at the end, and an empty list gets one placeholder row. getItemCount and
 * getItemViewType must agree on these rows. Taps on transaction rows go through onItemClicked,
 * which keeps at most one row expanded.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import it.albelor.base.R
import it.albelor.transactions.R as TransactionsR
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

class TransactionListAdapter(private val onRefreshTransactions: () -> Unit = {}) :
    PagedListAdapter<CardTransaction, RecyclerView.ViewHolder>(CardTransaction.DIFF_CALLBACK) {

    // Index of the row whose detail is open, or null when none is.
    private var expandedPosition: Int? = null

    // Read by getItemCount and getItemViewType to choose the error, loader and empty rows; null
    // adds no loader row.
    var networkState: LoadState? = null

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown view types fall back to a loader row.
        return when (itemType) {
            TransactionViewType.VIEW_TYPE_OUTGOING.type -> {
                val binding = OutgoingCardTransactionItemBinding.inflate(inflater, parent)
                app.OutgoingTransactionViewHolder(binding)
            }
            TransactionViewType.VIEW_TYPE_INCOMING.type -> {
                val binding = IncomingCardTransactionItemBinding.inflate(inflater, parent)
                IncomingTransactionViewHolder(binding)
            }
            TransactionViewType.VIEW_TYPE_LOADER.type -> {
                val binding = LoaderItemViewBinding.inflate(inflater, parent)
                LoaderViewHolder(binding)
            }
            TransactionViewType.VIEW_TYPE_CALL_KO.type -> {
                val binding =
                    CallKoTransactionItemBinding.inflate(inflater, parent)
                // Hands the constructor's refresh callback to the error row.
                CallKoViewHolder(binding) { onRefreshTransactions() }
            }
            TransactionViewType.VIEW_TYPE_EMPTY_LIST.type -> {
                val binding = EmptyListTransactionItemBinding.inflate(inflater, parent)
                val holder = EmptyListViewHolder(binding)
                // Example: a 1200px-high parent with a 48px large dimension gives an empty row
                // 1152px high.
                val screenHeight = parent.height
                // The empty state fills the list height minus a large margin
                val emptyAreaHeight =
                    screenHeight - holder.binding.root.resources.getDimensionPixelSize(R.dimen.large)
                holder.binding.root.apply {
                    layoutParams =
                        RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            emptyAreaHeight,
                        )
                }
                holder
            }
            TransactionViewType.VIEW_TYPE_PENDING.type -> {
                val binding =
                    PendingTransactionItemBinding.inflate(inflater, parent)
                PendingTransactionViewHolder(binding)
            }
            else -> {
                val binding = LoaderItemViewBinding.inflate(inflater, parent)
                LoaderViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches are tested in order and the first matching holder type wins; only the last one
        // reads list data.
        when (holder) {
            is LoaderViewHolder -> {
                holder.bind(networkState)
            }
            is CallKoViewHolder -> {
                // The confirm listener is set again on every bind.
                holder.binding.root.findViewById<View>(TransactionsR.id.callKoConfirmButton).setOnClickListener {
                    holder.onConfirmClicked()
                }
            }
            is PlaceholderViewHolder -> {
            }
            is BaseBindingViewHolder -> {
                val item: CardTransaction? =
                    if (super.getItemCount() == 0) null else super.getItem(position)
                item?.let {
                    holder.bind(it) { pos ->
                        onItemClicked(pos)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Trace: if the state is loading and the list is empty, getItemCount is 1 and position 0
        // is the last row, so the loader is shown, not the empty placeholder.
        return when {
            networkState?.status == LoadState.failed().status -> TransactionViewType.VIEW_TYPE_CALL_KO.type
            networkState != null && networkState !== LoadState.loaded() &&
                position == itemCount - 1 -> TransactionViewType.VIEW_TYPE_LOADER.type
            super.getItemCount() == 0 -> TransactionViewType.VIEW_TYPE_EMPTY_LIST.type
            else -> {
                val data = currentList
                val item: CardTransaction? = data?.get(position)
                when {
                    // Source C, or source O with type SETTLEMENT, is split only by operationType
                    // (C means incoming). Any other item without a settlement date is pending.
                    item?.source == "C" || (item?.source == "O" && item.type == "SETTLEMENT") ->
                        if (item?.operationType == "C") {
                            TransactionViewType.VIEW_TYPE_INCOMING.type
                        } else {
                            TransactionViewType.VIEW_TYPE_OUTGOING.type
                        }
                    item?.settlementDate == null -> TransactionViewType.VIEW_TYPE_PENDING.type
                    else -> {
                        if (item.operationType == "C") {
                            TransactionViewType.VIEW_TYPE_INCOMING.type
                        } else {
                            TransactionViewType.VIEW_TYPE_OUTGOING.type
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        if (networkState?.status == LoadState.failed().status) return 1
        val itemCount = super.getItemCount()
        // Example: 20 items still loading gives 21 rows. 20 items, with networkState being the
        // same object as LoadState.loaded(), gives 20. An empty list gives 1.
        val showsLoader = networkState != null && networkState !== LoadState.loaded()
        // One extra row for the loader or for the empty-list placeholder
        return (if (showsLoader.not().and(super.getItemCount() > 0)) 0 else 1) + itemCount
    }

    override fun getItem(position: Int): CardTransaction? {
        return if (super.getItemCount() == 0) null else super.getItem(position)
    }

    // Example: with row 2 expanded, tapping row 5 flips row 2's detailOpened back, sets its
    // isClicked to null, opens row 5 and moves expandedPosition to 5. Tapping row 5 again closes
    // it and sets isClicked to false.
    private fun onItemClicked(position: Int) {
        val item = if (super.getItemCount() == 0) null else super.getItem(position)

        if (item != null) item.detailOpened = !item.detailOpened

        item?.isClicked = true

        val lastExpandedPos = expandedPosition

        if (lastExpandedPos != null) {
            if (lastExpandedPos == position) {
                // Collapse the currently expanded item
                expandedPosition = null
                notifyItemChanged(position)
                item?.isClicked = false
            } else {
                // Collapse old, expand new
                val oldItem =
                    if (super.getItemCount() == 0) null else super.getItem(lastExpandedPos)
                if (oldItem != null) oldItem.detailOpened = !oldItem.detailOpened
                oldItem?.isClicked = null
                notifyItemChanged(lastExpandedPos)
                notifyItemChanged(position)
                expandedPosition = position
            }
        } else {
            // No item expanded, just expand the clicked one
            expandedPosition = position
            notifyItemChanged(position)
        }
    }
}

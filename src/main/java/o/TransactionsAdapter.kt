/*
 * Feeds a RecyclerView with paged bank transfer transactions, plus status rows for loading, an
 * empty list or a failed load, chosen from loadState. The page list lives in its own
 * AsyncPagedListDiffer, so reading, submitting and fetching items all go through that differ.
 * getItemViewType and getItemCount read the same loadState and differ count, and the two must stay
 * in step so that an extra row always sits last. loadState is a plain field, so setting it does
 * not by itself refresh the rows.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import app.TxItemViewHolder
import it.albelor.transactions.R

/**
 * onRefreshTransactions is wrapped for each failure row holder, and onItemClick is handed to each
 * transaction holder.
 */
class TransactionsAdapter(
    private val onRefreshTransactions: () -> Unit,
    private val onItemClick: (String) -> Unit
) : PagedListAdapter<CtBankTransferTransaction, RecyclerView.ViewHolder>(CtBankTransferTransaction.getDiffCallback()) {

    /**
     * A null state gets no loader row, the same as the loaded state. The failed check compares
     * only status, while the loaded check uses equality.
     */
    @JvmField
    var loadState: LoadState? = null

    private val updateCallback = AdapterListUpdateCallback(this)

    // List changes reach the adapter at their own positions (no header row).
    @JvmField
    val differ: AsyncPagedListDiffer<CtBankTransferTransaction> =
        AsyncPagedListDiffer(updateCallback, AsyncDifferConfig.Builder<CtBankTransferTransaction>(CtBankTransferTransaction.getDiffCallback()).build())

    /**
     * This is overridden together with submitList, so the base class's own differ never receives a
     * list and the separate differ is the only source of items.
     */
    override fun getCurrentList(): PagedList<CtBankTransferTransaction>? {
        return differ.currentList
    }

    override fun submitList(list: PagedList<CtBankTransferTransaction>?) {
        differ.submitList(list)
    }

    /**
     * For example, while loading with 3 items there are 4 rows: positions 0 to 2 are transactions
     * and position 3 is the loader. A loaded empty list gives one EMPTY_LIST row at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            loadState?.status == LoadState.failed()?.status ->
                TransactionViewType.VIEW_TYPE_CALL_KO.type
            // The last-position test comes first, so while not loaded the final row is the loader
            // even when the list is empty.
            loadState != null && loadState != LoadState.loaded() ->
                if (position == itemCount - 1) TransactionViewType.VIEW_TYPE_LOADER.type
                else if (differ.getItemCount() == 0) TransactionViewType.VIEW_TYPE_EMPTY_LIST.type
                else TransactionViewType.VIEW_TYPE_TRANSACTION.type
            else ->
                if (differ.getItemCount() == 0) TransactionViewType.VIEW_TYPE_EMPTY_LIST.type
                else TransactionViewType.VIEW_TYPE_TRANSACTION.type
        }
    }

    // One extra row for the loader or the empty-list view, a single row for the failure view.
    override fun getItemCount(): Int {
        return if (loadState?.status == LoadState.failed()?.status) 1
        else {
            // For example, loading with 5 items gives 6 rows, loaded with 5 items gives 5, and
            // loaded with 0 items gives 1 for the empty-list view.
            differ.getItemCount() + if (loadState != null && loadState != LoadState.loaded()) 1
                            else if (differ.getItemCount() > 0) 0
                                 else 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The int comes from getItemViewType. Any value not matched falls back to a loader row.
        return when (i) {
            TransactionViewType.VIEW_TYPE_LOADER.type -> {
                val binding = LoaderItemViewBinding.inflate(inflater, parent)
                LoaderViewHolder(binding)
            }
            TransactionViewType.VIEW_TYPE_TRANSACTION.type -> {
                val binding = BankTransferItemBinding.inflate(inflater, parent)
                TxItemViewHolder(binding, onItemClick)
            }
            TransactionViewType.VIEW_TYPE_CALL_KO.type -> {
                val binding = CallKoTransactionItemBinding.inflate(inflater, parent)
                CallKoViewHolder(binding, { onRefreshTransactions.invoke() })
            }
            TransactionViewType.VIEW_TYPE_EMPTY_LIST.type -> {
                val binding = EmptyListBankTransfersItemBinding.inflate(inflater, parent)
                EmptyListViewHolder(binding)
            }
            else -> {
                val binding = LoaderItemViewBinding.inflate(inflater, parent)
                LoaderViewHolder(binding)
            }
        }
    }

    /**
     * The kind of binding is chosen by the holder's class, not by position. The failure row's
     * confirm button gets a new listener on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder) {
           is LoaderViewHolder -> holder.bind(loadState)
           is CallKoViewHolder -> holder.binding.root.findViewById<View>(R.id.callKoConfirmButton).setOnClickListener(CallKoConfirmClickListener(holder))
           is PlainViewHolder -> {}
            is TxItemViewHolder -> {
                // An empty differ yields null here, and a null item skips all binding for the row.
                val item = if (differ.getItemCount() != 0) differ.getItem(i) else null
                item?.let { transaction ->
                    holder.binding.bankTransferLayout.findViewById<AmountView>(R.id.transaction_amount).setFormattedAmount(transaction.amount?.value.orEmpty())
                    holder.binding.bankTransferLayout.findViewById<AmountView>(R.id.transaction_amount).setColor(ContextCompat.getColor(holder.binding.bankTransferLayout.context, R.color.grey_4f))
                    holder.binding.bankTransferLayout.findViewById<TextView>(R.id.transaction_description).text = transaction.creditor?.name
                    // The category label depends only on sctInst.
                    holder.binding.bankTransferLayout.findViewById<TextView>(R.id.transaction_category).text = if (transaction.sctInst) "ISTANTANEO" else "ORDINARIO"
                    holder.binding.bankTransferLayout.findViewById<TextView>(R.id.day).text = transaction.day
                    holder.binding.bankTransferLayout.findViewById<TextView>(R.id.month).text = transaction.month
                    holder.binding.bankTransferLayout.findViewById<TextView>(R.id.year).text = transaction.year
                    // ERR and ANN show the cancel box, each with its own string. Every other
                    // status hides it, so a recycled holder that last showed a canceled row does
                    // not keep the box visible.
                    when (transaction.status) {
                        TransferStatus.ERR, TransferStatus.ANN -> {
                            holder.binding.bankTransferLayout.findViewById<LinearLayout>(R.id.canceled_container).visibility = View.VISIBLE
                            holder.binding.bankTransferLayout.findViewById<LinearLayout>(R.id.canceled_container).findViewById<View>(R.id.canceled_description).let {
                                val textView = it as TextView
                                textView.text = if (transaction.status == TransferStatus.ERR) holder.binding.bankTransferLayout.context.getString(R.string.canceled_description_placeholder)
                                else holder.binding.bankTransferLayout.context.getString(R.string.revoked_description_placeholder)
                            }
                        }
                        else -> {
                            holder.binding.bankTransferLayout.findViewById<LinearLayout>(R.id.canceled_container).visibility = View.GONE
                        }
                    }
                    // The listener is rebuilt with the current transaction on each bind, so a
                    // recycled holder reports the item it now shows.
                    holder.binding.bankTransferLayout.setOnClickListener(TxItemViewHolder.TxClickListener(holder, transaction))
                }
            }
        }
    }

    /**
     * This returns null for an empty list instead of asking the differ for a position it does not
     * hold.
     */
    override fun getItem(position: Int): CtBankTransferTransaction? {
        return if (differ.getItemCount() != 0) differ.getItem(position) else null
    }
}

package archive

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Joins the archive's payments with their categories and holds the list's adapter; [filterState]
 * gives the filters that narrow the list.
 */
class ArchiveController(val context: Context, val filterViewModel: FiltersViewModel) {
    lateinit var adapter: TransactionListAdapter

    val filterState: ArchiveController get() = this

    fun bindRecyclerView(activity: FragmentActivity) {
        adapter = TransactionListAdapter(activity, null)
    }

    /** Sets each payment's category from its categoryId (an unknown id: none) and refreshes the list. */
    fun bind(transactionsViewModel: TransactionsViewModel, serviceCategoriesViewModel: ServiceCategoriesViewModel) {
        val categories = serviceCategoriesViewModel.categories.value ?: return
        transactionsViewModel.transactions.value?.forEach { transaction ->
            transaction.categoryId?.let { id -> transaction.serviceCategory = categories.firstOrNull { it.id == id } }
        }
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun resetVisibility(items: ArrayList<Transaction>) = items.forEach { it.visible = true }
    }
}

/** Shows the payments of [list] that the filters leave visible. */
fun TransactionListAdapter.update(list: ArrayList<Transaction>) {
    visibleItems = list.filterTo(ArrayList()) { it.visible }
    notifyDataSetChanged()
}

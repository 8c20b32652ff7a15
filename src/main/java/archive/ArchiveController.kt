package archive

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import o.TransactionStatus

/**
 * Joins the archive's payments with their categories and holds the list's adapter; [filterState]
 * gives the filters that narrow the list.
 */
class ArchiveController(val context: Context, val filterViewModel: FiltersViewModel) {
    lateinit var adapter: TransactionListAdapter

    val filterState: ArchiveController get() = this

    init {
        // the archive opens with all the user's payments: the partner choice lasts while it is shown
        filterViewModel.partnerIds.value = emptySet()
        val endOfToday = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) }
        // the preset periods (1, 3, 6, 12 months up to today), the own period and the statuses
        if (filterViewModel.dateFilters.value == null) {
            filterViewModel.dateFilters.value = arrayListOf(1, 3, 6, 12).mapTo(ArrayList()) { months ->
                FilterDate("", false, null, DateFilterType.STANDARD, Calendar.getInstance().apply { add(Calendar.MONTH, -months) }, endOfToday)
            }
        }
        listOf(filterViewModel.selectedDateFilter, filterViewModel.presetDateFilter, filterViewModel.customDateFilter).forEach {
            if (it.value == null) it.value = FilterDate("", false, null, DateFilterType.CUSTOM)
        }
        if (filterViewModel.statusFilters.value == null) {
            filterViewModel.statusFilters.value = arrayListOf(TransactionStatus.OK, TransactionStatus.CANCELED, TransactionStatus.KO)
                .mapTo(ArrayList()) { StatusFilter("", false, null, it) }
        }
    }

    /** The list's adapter; a tap on a payment opens its receipt ([o.TransactionsHelper]). */
    fun bindRecyclerView(activity: FragmentActivity) {
        val helper = o.TransactionsHelper(activity, filterViewModel)
        adapter = TransactionListAdapter(activity, o.TransactionsHelper.TransactionHandler(helper, activity))
        helper.adapter = adapter
    }

    /**
     * Shows each payment as the kept filters say, sets its category from its categoryId (an unknown
     * id: none) and refreshes the list.
     */
    fun bind(transactionsViewModel: TransactionsViewModel, serviceCategoriesViewModel: ServiceCategoriesViewModel) {
        transactionsViewModel.transactions.value?.forEach { it.visible = filterViewModel.shows(it) }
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

package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The filters of the movement lists (period, dates, amounts, type, status, category, text), the
 * selectable filter items and the movements they hide or show, shared by the screens of the host.
 */
class TransactionFiltersModel : ViewModel() {
    val items = MutableLiveData<List<Item>?>()
    /** The statistics period; null is all. */
    val periodFilter = MutableLiveData<PeriodFilterType?>()
    /** The statistics period under the details screen's name. */
    val filter get() = periodFilter
    val startDateFilter = MutableLiveData<Any?>()
    val endDateFilter = MutableLiveData<Any?>()
    val minAmountFilter = MutableLiveData<Any?>()
    val maxAmountFilter = MutableLiveData<Any?>()
    val typeFilter = MutableLiveData<Any?>()
    val statusFilter = MutableLiveData<Any?>()
    val categoryFilter = MutableLiveData<Any?>()
    val textFilter = MutableLiveData<Any?>()
    val transactions = MutableLiveData<List<Entry>?>()

    /** A filter choice (category, type ...) that can be ticked. */
    class Item(val id: String?, var isSelected: Boolean = false)

    /** A movement of the list, shown unless a filter hides it. */
    class Entry(val id: String?, var visible: Boolean = true)

    /** Drops every filter and shows every movement again. */
    fun reset() {
        items.value?.forEach { it.isSelected = false }
        periodFilter.value = null
        listOf(startDateFilter, endDateFilter, minAmountFilter, maxAmountFilter,
            typeFilter, statusFilter, categoryFilter, textFilter).forEach { it.value = null }
        transactions.value?.forEach { it.visible = true }
    }

    companion object {
        @JvmStatic
        fun from(activity: FragmentActivity): TransactionFiltersModel =
            ViewModelProvider(activity).get(TransactionFiltersModel::class.java)

        @JvmStatic
        fun selectionViewModel(activity: FragmentActivity) = from(activity)

        @JvmStatic
        fun filtersViewModel(activity: FragmentActivity) = from(activity)

        @JvmStatic
        fun transactionsViewModel(activity: FragmentActivity) = from(activity)
    }
}

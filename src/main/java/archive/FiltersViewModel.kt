package archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The archive's filters: the categories that can be ticked ([serviceCategories], a copy in
 * [categoryFilters]), the preset periods ([dateFilters]), the own period (picked, preset and custom
 * choices and their working copies), the statuses, and [filters], the chips of the filters applied.
 */
class FiltersViewModel : ViewModel() {
    val serviceCategories = MutableLiveData<ArrayList<ServiceCategory>>()
    val categoryFilters = MutableLiveData<ArrayList<ServiceCategory>>()
    val dateFilters = MutableLiveData<ArrayList<FilterDate>>()
    val statusFilters = MutableLiveData<ArrayList<StatusFilter>>()
    val selectedDateFilter = MutableLiveData<FilterDate?>()
    val presetDateFilter = MutableLiveData<FilterDate?>()
    val customDateFilter = MutableLiveData<FilterDate?>()
    val startDateFilter = MutableLiveData<FilterDate?>()
    val endDateFilter = MutableLiveData<FilterDate?>()
    val lastDateFilter = MutableLiveData<FilterDate?>()
    val filters = MutableLiveData<ArrayList<Any>>(ArrayList())
    /** The filters screen's working copies of the periods and the statuses, kept by its "apply". */
    val dateFilterCopies = MutableLiveData<ArrayList<FilterDate>>()
    val statusFilterCopies = MutableLiveData<ArrayList<StatusFilter>>()
    /** The partners that the partner filter asks the backend for (none: all). */
    val partnerIds = MutableLiveData<Set<String>>(emptySet())

    /** Whether [transaction] matches the ticked categories, every ticked period and the ticked statuses. */
    fun shows(transaction: Transaction): Boolean {
        val categories = serviceCategories.value.orEmpty().filter { it.isSelected }
        val dates = dateFilters.value.orEmpty().filter { it.isSelected } + listOfNotNull(selectedDateFilter.value?.takeIf { it.isSelected })
        val statuses = statusFilters.value.orEmpty().filter { it.isSelected }
        return (categories.isEmpty() || categories.any { it.id == transaction.categoryId }) &&
            dates.all { it.matches(transaction.transactionDate) } &&
            (statuses.isEmpty() || statuses.any { it.type == transaction.status })
    }

    /** Whether a category is ticked; with [anyFilter], also whether a period or a status is. */
    fun isFilterActive(anyFilter: Boolean): Boolean =
        serviceCategories.value.orEmpty().any { it.isSelected } ||
            anyFilter && (dateFilters.value.orEmpty().any { it.isSelected } ||
                statusFilters.value.orEmpty().any { it.isSelected } || selectedDateFilter.value?.isSelected == true)
}

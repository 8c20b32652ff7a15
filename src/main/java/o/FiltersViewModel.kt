package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.FilterCardTransactionAmount

/**
 * The movements' filters, shared by the list and its filter screens. Per group (amounts, preset
 * periods, own period, types) the choices that the filters screen works on, with its views, and the
 * ones that its "apply" kept, which the screen starts from next time; the chips of the applied
 * filters; [filtersChanged] tells the list to load again. The paged source reads the amount bounds
 * ([amounts], min then max) and the periods ([dateSelections], [dateFilters]).
 */
@Suppress("UNCHECKED_CAST")
class FiltersViewModel : ViewModel() {
    val amounts = MutableLiveData<ArrayList<FilterCardTransactionAmount>>()
    val dateSelections = MutableLiveData<ArrayList<DateFilterItem>>()
    val dateFilters = MutableLiveData<ArrayList<DateFilterItem>>()
    val types = MutableLiveData<ArrayList<StatusFilter>>()

    val amountFilter = MutableLiveData<ArrayList<FilterCardTransactionAmount>>()
    val dateFilter = MutableLiveData<ArrayList<DateFilterItem>>()
    val dateRangeFilter = MutableLiveData<ArrayList<DateFilterItem>>()
    val typeFilter = MutableLiveData<ArrayList<StatusFilter>>()

    // the same lists under the names of the filters screen, its controller and its binder
    val amountFilterCloned get() = amounts
    val amountFilters get() = amounts
    val dateFilterCloned get() = dateSelections
    val selectedFilters get() = dateSelections
    val dateRangeFilterCloned get() = dateFilters
    val categoryFilters get() = dateFilters
    val typeFilterCloned get() = types
    val typeFilters get() = types
    val appliedAmounts get() = amountFilter
    val appliedDateSelections get() = dateFilter
    val appliedDateFilters get() = dateRangeFilter
    val appliedTypes get() = typeFilter

    // ... and under the list's
    val selectedSimpleFilters: LiveData<List<Filter>?> get() = amounts as LiveData<List<Filter>?>
    val selectedStandardDateFilter: LiveData<List<Filter>?> get() = dateSelections as LiveData<List<Filter>?>
    val selectedCustomDateFilter: LiveData<List<Filter?>?> get() = dateFilters as LiveData<List<Filter?>?>
    val selectedStatusFilters: LiveData<List<Filter?>?> get() = types as LiveData<List<Filter?>?>

    val appliedSimpleFilters: LiveData<List<Filter?>?> = MutableLiveData()
    val appliedStandardDateFilter: LiveData<List<Filter?>?> = MutableLiveData()
    val appliedCustomDateFilter: LiveData<List<Filter?>?> = MutableLiveData()
    val appliedStatusFilters: LiveData<List<Filter?>?> = MutableLiveData()
    val filtersChanged: LiveData<List<Filter?>?> = MutableLiveData()

    val isLoading = MutableLiveData<Boolean>()
    /** A message for the filters screen's dialog (a wrong amount range). */
    val messageEvent = MutableLiveData<ErrorMessage?>()
    val errorMessage get() = messageEvent
    val amountErrorState = MutableLiveData<Any?>()
    /** The own period that the period screen picked. */
    val filterDate: LiveData<DateFilterItem> = MutableLiveData()

    /** Set by the filters screen's "apply": its choices become the applied filters and the list loads again. */
    val applyEvent: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == true) {
                applySimpleFilter()
                applyStandardDateFilter()
                applyCustomDateFilter()
                applyStatusFilter()
            }
        }
    }

    /** The movement type asked for (the request's accessType): C or D when only one type is ticked, else none. */
    fun cardToken(): String? = types.value?.filter { it.isSelected }?.singleOrNull()?.type

    fun clearSimpleFilter() = amounts.value?.forEach { it.isSelected = false; it.amount = 0.0 }
    fun clearStandardDateFilter() = dateSelections.value?.forEach { it.isSelected = false }
    fun clearCustomDateFilter() = dateFilters.value?.forEach { it.isSelected = false; it.fromDate = null; it.toDate = null }
    fun clearStatusFilter() = types.value?.forEach { it.isSelected = false }

    fun clearAmounts() = clearSimpleFilter()
    fun clearDates() = clearStandardDateFilter()
    fun clearDateFilters() = clearCustomDateFilter()
    fun clearTypes() = clearStatusFilter()

    fun applySimpleFilter() = apply(appliedSimpleFilters, amounts.value)
    fun applyStandardDateFilter() = apply(appliedStandardDateFilter, dateSelections.value)
    fun applyCustomDateFilter() = apply(appliedCustomDateFilter, dateFilters.value)
    fun applyStatusFilter() = apply(appliedStatusFilters, types.value)

    /** The chips of every applied filter. */
    fun appliedFilters(): List<FilterLabel> =
        listOf(appliedSimpleFilters, appliedStandardDateFilter, appliedCustomDateFilter, appliedStatusFilters)
            .flatMap { it.value.orEmpty().filterNotNull() }

    private fun apply(applied: LiveData<List<Filter?>?>, chosen: List<Filter?>?) {
        (applied as MutableLiveData<List<Filter?>?>).value = chosen?.filter { it?.isSelected == true }
        (filtersChanged as MutableLiveData<List<Filter?>?>).value = appliedFilters()
    }
}

typealias FilterProvider = FiltersViewModel

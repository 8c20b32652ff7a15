package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The movements' filters, shared by the list and its filter screens: per group (amounts, preset
 * periods, own period, types) the choices being made and the ones applied; [filtersChanged] tells
 * the list to load again. The paged source reads the amount bounds ([amounts], min then max) and
 * the periods ([dateFilters], [fromToFilters]).
 */
class FiltersViewModel : ViewModel() {
    val selectedSimpleFilters: LiveData<List<Filter>?> = MutableLiveData()
    val appliedSimpleFilters: LiveData<List<Filter?>?> = MutableLiveData()
    val selectedStandardDateFilter: LiveData<List<Filter>?> = MutableLiveData()
    val appliedStandardDateFilter: LiveData<List<Filter?>?> = MutableLiveData()
    val selectedCustomDateFilter: LiveData<List<Filter?>?> = MutableLiveData()
    val appliedCustomDateFilter: LiveData<List<Filter?>?> = MutableLiveData()
    val selectedStatusFilters: LiveData<List<Filter?>?> = MutableLiveData()
    val appliedStatusFilters: LiveData<List<Filter?>?> = MutableLiveData()
    val filtersChanged: LiveData<List<Filter?>?> = MutableLiveData()

    val amounts = MutableLiveData<ArrayList<SimpleFilter>>()
    val dateFilters = MutableLiveData<ArrayList<DateFilterItem>>()
    val fromToFilters = MutableLiveData<ArrayList<DateFilterItem>>()

    /** The wallet whose movements are asked for: none, the card's own. */
    fun cardToken(): String? = null

    fun clearSimpleFilter() = amounts.value?.forEach { it.isSelected = false; it.amount = 0.0 }
    fun clearStandardDateFilter() = dateFilters.value?.forEach { it.isSelected = false }
    fun clearCustomDateFilter() = fromToFilters.value?.forEach { it.isSelected = false; it.fromDate = null; it.toDate = null }
    fun clearStatusFilter() = selectedStatusFilters.value?.forEach { it?.isSelected = false }

    fun applySimpleFilter() = apply(appliedSimpleFilters, amounts.value)
    fun applyStandardDateFilter() = apply(appliedStandardDateFilter, dateFilters.value)
    fun applyCustomDateFilter() = apply(appliedCustomDateFilter, fromToFilters.value)
    fun applyStatusFilter() = apply(appliedStatusFilters, selectedStatusFilters.value)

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

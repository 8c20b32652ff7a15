/*
 * Keeps filter choices in two parallel sets of LiveData lists: items, _dates, _c_dates and
 * _amounts, plus _items, r_dates, c_dates and r_amounts, which reset fills with element copies of
 * the first set. buildFilters reads only the second set. It turns the selected entries into new
 * FilterEntry objects, then folds lone date bounds and the two amount bounds into single labelled
 * entries. The deselect and clear methods change elements in place without setting a new value, so
 * LiveData observers of those lists are not notified.
 */
package filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.text.NumberFormat
import java.util.Locale

class FilterViewModel : ViewModel() {
    /**
     * List that reset copies into _items; selectedSign and deselectItems work on this list.
     */
    val items: MutableLiveData<ArrayList<FilterItem>> by lazy { MutableLiveData<ArrayList<FilterItem>>() }
    /**
     * Copy of items made by reset; buildFilters reads selections from here, not from items.
     */
    val _items: MutableLiveData<ArrayList<FilterItem>> by lazy { MutableLiveData<ArrayList<FilterItem>>() }

    val _dates: MutableLiveData<ArrayList<FilterDate>> by lazy { MutableLiveData<ArrayList<FilterDate>>() }
    /**
     * Copy of _dates made by reset and read by buildFilters as standard dates.
     */
    val r_dates: MutableLiveData<ArrayList<FilterDate>> by lazy { MutableLiveData<ArrayList<FilterDate>>() }
    val _c_dates: MutableLiveData<ArrayList<FilterDate>> by lazy { MutableLiveData<ArrayList<FilterDate>>() }
    /**
     * Copy of _c_dates made by reset; buildFilters keeps its fromDate and toDate.
     */
    val c_dates: MutableLiveData<ArrayList<FilterDate>> by lazy { MutableLiveData<ArrayList<FilterDate>>() }

    val _amounts: MutableLiveData<ArrayList<AmountFilter>> by lazy { MutableLiveData<ArrayList<AmountFilter>>() }
    /**
     * Copy of _amounts made by reset; buildFilters adds these elements as they are, so
     * mergeAmounts sees them.
     */
    val r_amounts: MutableLiveData<ArrayList<AmountFilter>> by lazy { MutableLiveData<ArrayList<AmountFilter>>() }

    val r_extraDescr: MutableLiveData<ArrayList<FilterEntry>> by lazy { MutableLiveData<ArrayList<FilterEntry>>() }
    val extraDescr: MutableLiveData<ArrayList<FilterEntry>> by lazy { MutableLiveData<ArrayList<FilterEntry>>() }

    // Sign of the last selected item, or "" when nothing is selected
    fun selectedSign(): String {
        // The let result is only tested for null, so any selected item enables the lookup, whether
        // or not element 0 is selected.
        val firstSelected = items.value?.find { it.isSelected }?.let {
            items.value?.get(0)?.isSelected == true
        }
        if (firstSelected != null && items.value != null) {
            // A last selected item whose type is neither INCOMING nor OUTGOING falls through to
            // "".
            when (items.value?.findLast { it.isSelected }?.type) {
                FilterSign.INCOMING -> return "POSITIVE"
                FilterSign.OUTGOING -> return "NEGATIVE"
                else -> {}
            }
        }
        return ""
    }

    // Joins a lone start date and a lone end date into a single range entry
    private fun mergeDates(list: ArrayList<FilterEntry>) {
        // A start bound is taken only when exactly one date has no toDate; with zero or several,
        // those dates stay in the list unchanged.
        val withoutEnd = list.filter { it is FilterDate && it.toDate == null }
        var start: FilterDate? = if (withoutEnd.isNotEmpty() && withoutEnd.size == 1) {
            // Removing it first means a date with neither bound cannot also be picked as the end
            // below.
            list.remove(withoutEnd[0])
            withoutEnd[0] as FilterDate
        } else null
        val withoutStart = list.filter { it is FilterDate && it.fromDate == null }
        var end: FilterDate? = if (withoutStart.isNotEmpty() && withoutStart.size == 1) {
            list.remove(withoutStart[0])
            withoutStart[0] as FilterDate
        } else null
        if (start != null && end != null) {
            val name = start.name ?: ""
            // Example: a CUSTOM start named "1/3" and an end named "5/3" give "Dal 1/3 al 5/3",
            // spanning start.fromDate to end.toDate.
            val label = if (start.type == FilterKind.CUSTOM) "Dal ${start.name} al ${end.name}" else name
            list.add(FilterDate(label, true, null, FilterKind.CUSTOM, start.fromDate, end.toDate))
            start = null
            end = null
        }
        if (start != null) {
            // This renames the object taken from the list; in buildFilters that is a new
            // FilterDate, so c_dates is not changed.
            if (start.type == FilterKind.CUSTOM) start.name = "Dal ${start.name}"
            list.add(start)
        }
        if (end != null) {
            if (end.type == FilterKind.CUSTOM) end.name = "Al ${end.name}"
            list.add(end)
        }
    }

    // Replaces the two amount fields with labelled entries for the selected bounds
    private fun mergeAmounts(list: ArrayList<FilterEntry>) {
        var min: AmountFilter? = null
        var max: AmountFilter? = null
        val amounts = list.filterIsInstance<AmountFilter>()
        // Merging needs exactly two amount entries: the first is read as the lower bound and the
        // second as the upper bound.
        if (amounts.isNotEmpty() && amounts.size == 2) {
            val first = amounts[0]
            min = if (first.isSelected && first.amount > 0.0) first else null
            // Both entries are removed even when unselected or zero, so only bounds above zero
            // reach the result.
            list.remove(first)
            val second = amounts[1]
            if (second.isSelected && second.amount > 0.0) max = second
            list.remove(second)
        }
        if (min != null && max != null) {
            // With min 10 and max 50 the label reads "Da 10,00 € a 50,00 €" in Italian currency
            // format, and the entry carries max.amount.
            list.add(AmountFilter("Da ${NumberFormat.getCurrencyInstance(Locale.ITALY).format(min.amount)} a ${NumberFormat.getCurrencyInstance(Locale.ITALY).format(max.amount)}", true, null, max.amount))
            min = null
            max = null
        }
        if (min != null) {
            list.add(AmountFilter("Da ${NumberFormat.getCurrencyInstance(Locale.ITALY).format(min.amount)}", true, null, min.amount))
        }
        if (max != null) {
            list.add(AmountFilter("A ${NumberFormat.getCurrencyInstance(Locale.ITALY).format(max.amount)}", true, null, max.amount))
        }
    }

    fun reset() {
        // A null source leaves the copy holding its previous value.
        items.value?.let { list ->
            _items.value = list.map { FilterItem(it.name, it.isSelected, it.view, it.type) } as ArrayList<FilterItem>
        }
        _dates.value?.let { list ->
            r_dates.value = list.map { FilterDate.copyOf(it) } as ArrayList<FilterDate>
        }
        _amounts.value?.let { list ->
            r_amounts.value = list.map { AmountFilter(it.name, it.isSelected, it.view, it.amount) } as ArrayList<AmountFilter>
        }
        _c_dates.value?.let { list ->
            c_dates.value = list.map { FilterDate.copyOf(it) } as ArrayList<FilterDate>
        }
    }

    fun buildFilters(): ArrayList<FilterEntry> {
        val list = ArrayList<FilterEntry>()
        _items.value?.let {
            for (item in it) {
                // Every selected item is emitted with its own type.
                if (item.isSelected) list.add(FilterItem(item.name, true, null, item.type))
            }
        }
        r_dates.value?.let {
            for (date in it) {
                if (date.isSelected) list.add(FilterDate(date.name, null, FilterKind.STANDARD))
            }
        }
        c_dates.value?.let {
            for (date in it) {
                if (date.isSelected) list.add(FilterDate(date.name, true, null, FilterKind.CUSTOM, date.fromDate, date.toDate))
            }
        }
        r_amounts.value?.let {
            for (amount in it) {
                list.add(amount)
            }
        }
        // Merging runs after all entries are collected, so merged entries are appended at the end
        // of the list.
        mergeDates(list)
        mergeAmounts(list)
        return list
    }

    fun deselectItems() {
        // deselectItems clears items, while deselectItemsCopy clears the _items copy that
        // buildFilters reads.
        items.value?.forEach { it.isSelected = false }
    }

    fun deselectItemsCopy() {
        _items.value?.forEach { it.isSelected = false }
    }

    fun deselectDates() {
        _dates.value?.forEach { it.isSelected = false }
    }

    fun deselectDatesCopy() {
        r_dates.value?.forEach { it.isSelected = false }
    }

    fun deselectCustomDates() {
        _c_dates.value?.forEach { it.isSelected = false }
    }

    fun deselectCustomDatesCopy() {
        c_dates.value?.forEach { it.isSelected = false }
    }

    fun clearAmounts() {
        _amounts.value?.let {
            for (amount in it) {
                amount.isSelected = false
                // A zero amount is dropped by the above-zero check in mergeAmounts.
                amount.amount = 0.0
            }
        }
    }

    /**
     * Works on r_amounts, so the next buildFilters drops both bounds until reset copies _amounts
     * again.
     */
    fun clearAmountsCopy() {
        r_amounts.value?.let {
            for (amount in it) {
                amount.isSelected = false
                amount.amount = 0.0
            }
        }
    }
}

/*
 * Wires click handling for a FiltersViewModel's filter lists, collects the user's selected
 * filters, and hides transactions that fail them. The constructor attaches a FilterClickListener
 * to every primary and secondary filter view. buildSelection gathers selected categories, date and
 * status filters. When both range ends are selected, it also stores a CUSTOM date filter as
 * selectedFilter and pendingFilter. applyTransactionFilters reads that pendingFilter, so a custom
 * range only takes effect after buildSelection has run.
 */
package o

import archive.FiltersViewModel as FilterViewModel
import archive.Transaction
import o.DateFilterType as FilterType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

class DateFilterController(
    var processor: FilterViewModel?,
    onDateSelected: (ArrayList<FilterItem>) -> Unit,
    onStatusSelected: (ArrayList<FilterItem>) -> Unit
) {

    private val pattern = "dd/MM/yyyy"

    init {
        // Bind click handlers for the primary filters
        val baseFilterItems = processor?.primaryItems?.value as? ArrayList<Filter>
        // Clicks on primary items report through onDateSelected, and secondary items report
        // through onStatusSelected.
        bindListeners(baseFilterItems, onDateSelected)

        // Bind click handlers for the secondary filters
        val dateFilters = processor?.secondaryItems?.value as? ArrayList<Filter>
        bindListeners(dateFilters, onStatusSelected)
    }

    fun buildSelection(): ArrayList<Any?> {
        // Add selected categories
        val criteria = ArrayList<Any?>()
        processor?.categories?.value?.forEach {
            if (it.isSelected) {
                criteria.add(it)
            }
        }

        // Add date filters
        processor?.filterDates?.value!!.forEach {
            if (it.isSelected) {
                criteria.add(it)
            }
        }

        // Add status filters
        processor?.statusFilters?.value!!.forEach {
            if (it.isSelected) {
                criteria.add(it)
            }
        }

        // Add date range filter
        val dateFormat = SimpleDateFormat(pattern)
        val start = processor?.startDate?.value
        val end = processor?.endDate?.value
        // A range is built only when both ends are selected. Their names hold text in the
        // dd/MM/yyyy pattern, and the label reads "Dal <start> al <end>".
        if (processor != null && start != null && start.isSelected && end != null && end.isSelected) {
            val selectedFilterName = "Dal ${start.name!!} al ${end.name!!}"
            val fromDate = start.name?.let { dateFormat.parse(it) }
            val toDate = end.name?.let { dateFormat.parse(it) }
            // The start is set to 00:00:00 and the end to 23:59:59, so the end day is included in
            // the range.
            processor?.selectedFilter?.value = FilterDate(
                selectedFilterName,
                true,
                null,
                FilterType.CUSTOM,
                fromDate.toCalendar(true),
                toDate.toCalendar(false)
            )

            val selectedFilter = processor?.selectedFilter?.value!!
            criteria.add(selectedFilter)
            // pendingFilter is the range that applyTransactionFilters checks. The start and end
            // selections record which date ends produced it.
            processor?.pendingFilter?.value = selectedFilter
            processor?.startSelection?.value = start
            processor?.endSelection?.value = end
        }

        return criteria
    }

    fun applyTransactionFilters(transactions: ArrayList<Transaction>) {
        // Visibility ends up as the AND of every selected filter. Once a transaction is hidden,
        // later checks are skipped. This method only ever clears visible and never sets it back to
        // true.
        for (movement in transactions) {
            // apply date filters
            processor?.filterDates?.value?.forEach {
                if (it.isSelected && movement.visible) {
                    movement.visible = it.isInRange(movement.transactionDate)
                }
            }

            // apply status filters
            processor?.statusFilters?.value?.forEach {
                if (it.isSelected && movement.visible) {
                    // A status filter matches when its type equals the transaction's status.
                    movement.visible = it.type == movement.status
                }
            }

            // apply date ranges
            val pendingFilter = processor?.pendingFilter?.value
            if (pendingFilter != null && pendingFilter.isSelected && movement.visible) {
                movement.visible = pendingFilter.isInRange(movement.transactionDate)
            }
        }
    }

    private fun bindListeners(list: ArrayList<Filter>?, onSelect: (ArrayList<FilterItem>) -> Unit) {
        list?.forEach { generic ->
            generic.view()?.setOnClickListener(FilterClickListener(list, generic, this, onSelect))
            if (generic.isChecked()) {
                generic.view()?.isSelected = true
            }
        }
    }

    /**
     * A null date returns Calendar.getInstance() unchanged, which is the current time.
     * Calendar.set with these six fields leaves the milliseconds taken from the date.
     */
    private fun Date?.toCalendar(start: Boolean): Calendar {
        val calendar = Calendar.getInstance()
        if (this != null) {
            calendar.time = this
            if (start) {
                calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    0,
                    0,
                    0
                )
            } else {
                calendar.set(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    23,
                    59,
                    59
                )
            }
        }
        return calendar
    }

    companion object {
        @JvmStatic
        fun chunkIntoGroups(categories: ArrayList<FilterCategory>): ArrayList<ArrayList<FilterCategory>> {
            var counter = 0
            val outs = ArrayList<ArrayList<FilterCategory>>()
            // The group count is rounded up. For example, 7 categories give 3 groups of sizes 3, 3
            // and 1, and an empty list gives no groups.
            val groups: Int = ceil(categories.size.toDouble() / 3).toInt()

            for (i in 0 until groups) {
                val group = ArrayList<FilterCategory>()
                // minOf keeps the last group from reading past the end of the list.
                for (j in counter until minOf(counter + 3, categories.size)) {
                    group.add(categories[j])
                }

                outs.add(group)
                counter += 3
            }

            return outs
        }
    }

}

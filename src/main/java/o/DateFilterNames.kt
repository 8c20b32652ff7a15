package o

import android.view.View
import archive.FiltersViewModel
import archive.matches

// The archive's filters screen (archive.ArchiveFiltersBinder) under the names of its controller,
// DateFilterController, and its rows' click, FilterClickListener.

/** A category of the archive's filters, ticked in the filters screen. */
typealias FilterCategory = ServiceCategory

/** The working copies of the preset periods and of the statuses, the rows that the screen shows. */
val FiltersViewModel.primaryItems get() = dateFilterCopies
val FiltersViewModel.secondaryItems get() = statusFilterCopies
val FiltersViewModel.categories get() = serviceCategories
val FiltersViewModel.filterDates get() = dateFilters
val FiltersViewModel.startDate get() = startDateFilter
val FiltersViewModel.endDate get() = endDateFilter
val FiltersViewModel.selectedFilter get() = selectedDateFilter
val FiltersViewModel.pendingFilter get() = customDateFilter
val FiltersViewModel.startSelection get() = presetDateFilter
val FiltersViewModel.endSelection get() = lastDateFilter

fun Filter.view(): View? = view
fun Filter.isChecked() = isSelected
fun Filter.setChecked(checked: Boolean) {
    isSelected = checked
}

fun DateFilterItem.updateName(text: String?) = setDisplayText(text)
fun DateFilterItem.isInRange(date: Long?) = matches(date)

package o

import app.FilterCardTransactionAmount
import app.FilterManager

// The movements' filter types under the names that the filters screens use.
typealias FilterType = StatusFilter
typealias FilterCardTransactionType = StatusFilter
typealias FilterAmount = FilterCardTransactionAmount
typealias FilterDate = DateFilterItem
typealias FilterEntityTypes = DateFilterType
typealias FilterLoader = FiltersController
typealias FiltersBinder = FilterManager
typealias FiltersViewModelProvider = TransactionsViewModelProvider
typealias DateSelectTextView = DateTextView
typealias DateInputView = DateTextView
typealias DateFieldView = DateTextView
typealias LensFacingCameraFilter = FilterCardTransactionAmount
typealias SessionConfig = FilterManager
typealias IdComponent = Screen

fun String.isBlankText() = isBlank()

/** A message's title (ErrorMessage(title, message)). */
val ErrorMessage.title: String? get() = code

// FiltersBinder (the filters screen's binder) under the names that its controller and watchers use
val FilterManager.typeSection get() = onTypeSelected
val FilterManager.dateSection get() = onDateSelected
val FilterManager.callback get() = onAmountSelected

/** A typed amount clears the amounts' error. */
fun FilterManager.refresh() = clearAmountErrors()

fun FilterManager.clearErrors() = clearAmountErrors()

/** A picked own date deselects the preset periods. */
fun FilterManager.notifyDateChanged(filter: Filter) = onFilterSelected(filter)

/** Deselects every filter of a group and tells the group's callback. */
fun FilterManager.resetSelection(filters: ArrayList<Filter>, onSelected: (ArrayList<Filter>) -> Unit) {
    filters.forEach { it.isSelected = false; it.view?.isSelected = false }
    onSelected(filters)
}

fun FilterManager.resetAmounts(filters: ArrayList<FilterCardTransactionAmount>) = filters.forEach { it.amount = 0.0; it.isSelected = false }

fun FilterManager.resetDates(filters: ArrayList<Filter>) = filters.forEach {
    it.isSelected = false
    it.view?.isSelected = false
    (it as? DateFilterItem)?.apply { fromDate = null; toDate = null }
}

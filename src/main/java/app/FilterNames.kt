package app

// The movements' filter types, kept in package o, under the names that this package's filter files use.
typealias FilterCardBase = o.Filter
typealias Filter = o.Filter
typealias FilterDate = o.DateFilterItem
typealias DateFilterType = o.DateFilterType
typealias DateSelectTextView = o.DateTextView
typealias AmountInputFilter = o.AmountInputFilter
typealias AmountTextWatcher = o.AmountTextWatcher
typealias TransactionFilterViewModel = o.FiltersViewModel
typealias SelectableOption = o.Filter

package filters

// filters/FilterViewModel.kt's filter types: the movements' filters of package o.

/** A movement type (incoming or outgoing money), its [FilterSign] the movement's sign. */
typealias FilterItem = o.StatusFilter
typealias FilterDate = o.DateFilterItem
typealias FilterKind = o.DateFilterType
typealias AmountFilter = app.FilterCardTransactionAmount
typealias FilterEntry = o.Filter

/** The movement types' signs, as the movements give them (C: money in, D: money out). */
object FilterSign {
    const val INCOMING = "C"
    const val OUTGOING = "D"
}

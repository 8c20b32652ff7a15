package o

import app.ItemResultFactory

/**
 * The card movements' paged source factory is the first commit's app/ItemResultFactory.kt; its
 * callers here name it and its filters, balance and categories so.
 */
typealias CardTransactionsDataSourceFactory = ItemResultFactory

val ItemResultFactory.sourceLiveData get() = liveResult

var ItemResultFactory.filtersViewModel: FiltersViewModel
    get() = maxResolution
    set(value) {
        maxResolution = value
    }

var ItemResultFactory.balanceViewModel: BalanceViewModel
    get() = resolutions
    set(value) {
        resolutions = value
    }

var ItemResultFactory.transactionCategoriesViewModel: TransactionCategoriesViewModel
    get() = activeCallback
    set(value) {
        activeCallback = value
    }

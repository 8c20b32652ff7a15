package o

import app.ItemResultFactory

/**
 * The card movements' paged source factory, with its filters, balance and categories under the
 * names that its callers here give them.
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

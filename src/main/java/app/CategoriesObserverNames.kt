package app

import androidx.paging.DataSource
import o.CardTransactionsDataSourceFactory
import o.CardTransactionsFragment
import o.CardTransactionsFragment.Companion.getCardTransactionViewModel
import o.CardTransactionsFragment.Companion.getTransactionCategoriesViewModel
import o.PagedTransactionsViewModel

// The card movements' screen under the names of CategoriesObserver, another form of
// o.TransactionCategoriesObserver (which the screen registers).
typealias TransactionsFragment = CardTransactionsFragment

fun CardTransactionsFragment.Companion.pagedViewModel(fragment: CardTransactionsFragment) = fragment.getCardTransactionViewModel()

fun CardTransactionsFragment.Companion.categoriesViewModel(fragment: CardTransactionsFragment) = fragment.getTransactionCategoriesViewModel()

/** The paged list's source factory, which reads the movements with the categories. */
val PagedTransactionsViewModel.pagedState: CardTransactionsDataSourceFactory get() = dataSourceFactory

var CardTransactionsDataSourceFactory.categoriesViewModel
    get() = activeCallback
    set(value) {
        activeCallback = value
    }

val CardTransactionsDataSourceFactory.items get() = liveResult

/** Reads the pages again. */
fun DataSource<*, *>.reload() = invalidate()

/** Reads the movements' pages again (RefreshObserver). */
fun CardTransactionsFragment.Companion.refresh(fragment: CardTransactionsFragment) = fragment.getCardTransactionViewModel().dataSourceFactory.liveResult.value?.reload()

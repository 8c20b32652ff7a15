package app

import androidx.paging.DataSource

// The card movements' paged source factory (app/ItemResultFactory.kt) under the names that it gives
// its parts: the movements, the screen's filters, balance and categories, and the paged source.
typealias Item = o.CardTransaction
typealias MaxResolution = o.FiltersViewModel
typealias Resolutions = o.BalanceViewModel
typealias ActiveCallback = o.TransactionCategoriesViewModel
typealias ImageListener = o.TransactionDataSource.CardTransactionDataSource
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias Resource<T> = o.TransactionDataSource.CardTransactionDataSource

/** A paged source of [V] by [K] (a paging DataSource); its [Base] is the factory that makes each new one. */
interface ResultFactory<K, V> {
    abstract class Base<K, V> : DataSource.Factory<K, V>() {
        abstract fun createResult(): ResultFactory<K, V>

        @Suppress("UNCHECKED_CAST")
        override fun create(): DataSource<K, V> = createResult() as DataSource<K, V>
    }
}

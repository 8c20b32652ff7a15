package o

import androidx.lifecycle.Observer

internal class TransactionCategoriesObserver<T>(private val fragment: TransactionsFragment) : Observer<Array<TransactionCategory>> {
    override fun onChanged(t: Array<TransactionCategory>) {
        // Copies the fragment's current category selection into the factory, then invalidates the
        // live data source so paging reloads with the new categories.
        TransactionsFragment.getViewModel(fragment).dataSourceFactory.transactionCategoriesViewModel =
            TransactionsFragment.getTransactionCategoriesViewModel(fragment)
        TransactionsFragment.getViewModel(fragment).dataSourceFactory.dataSourceLiveData.getValue()?.invalidate()
    }
}

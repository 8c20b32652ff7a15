/*
 * On each change to the category rules, gives the card transaction data source factory the
 * fragment's transaction categories view model, then invalidates the factory's current source.
 */
package o

import androidx.lifecycle.Observer
import o.CardTransactionsFragment.Companion.getCardTransactionViewModel
import o.CardTransactionsFragment.Companion.getTransactionCategoriesViewModel

internal class TransactionCategoriesObserver(private val fragment: CardTransactionsFragment) : Observer<Array<CategoryRule>> {
    override fun onChanged(t: Array<CategoryRule>) {
        fragment.getCardTransactionViewModel().dataSourceFactory.transactionCategoriesViewModel =
            fragment.getTransactionCategoriesViewModel()
        // A null source value means there is nothing to invalidate, so the call is skipped.
        fragment.getCardTransactionViewModel().dataSourceFactory.sourceLiveData.getValue()?.invalidate()
    }
}

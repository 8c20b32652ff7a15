package o

import androidx.lifecycle.Observer

/**
 * Forwards each paged result from the view model to the adapter's pager.
 */
/** The bank transfers' list observer. */
class BankTransfersObserver(private val fragment: BankTransferTransactionsFragment) :
    Observer<PagedResult<*>> {

    override fun onChanged(cardTransactionLayoutPagedList: PagedResult<*>) {
        fragment.adapter.pager.submit(cardTransactionLayoutPagedList)
    }
}

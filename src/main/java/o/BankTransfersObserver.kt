/*
 * Forwards each paged list emitted by the view model to the fragment's adapter.
 */
package o

import androidx.lifecycle.Observer
import androidx.paging.PagedList

/** The bank transfers' list observer. */
class BankTransfersObserver(private val fragment: BankTransferTransactionsFragment) :
    Observer<PagedList<*>> {

    /**
     * Submits the new list to the adapter's pager.
     */
    override fun onChanged(cardTransactionLayoutPagedList: PagedList<*>) {
        fragment.adapter.pager.submit(cardTransactionLayoutPagedList)
    }
}

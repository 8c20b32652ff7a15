/*
 * Rebuilds the transaction list on each data change. The emitted list is filtered and prepared by
 * CardTransactionsFragment. The transaction RecyclerView then gets a new adapter, a linear layout
 * manager, fixed size and a three-item view cache.
 */
package o

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.albelor.R

class RecyclerObserver(val fragment: CardTransactionsFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        (o as ArrayList<*>?)?.let {
            val transactionList = CardTransactionsFragment.prepareTransactions(CardTransactionsFragment.filter(fragment, it))

            // Each step looks the view up again and is skipped if the fragment has no view.
            fragment.view?.findViewById<RecyclerView>(R.id.card_managment_transaction_rv)
                ?.adapter = CardTransactionsAdapter(transactionList, RequestLayoutAction(this))

            fragment.view?.findViewById<RecyclerView>(R.id.card_managment_transaction_rv)
                ?.layoutManager = LinearLayoutManager(fragment.activity)

            fragment.view?.findViewById<RecyclerView>(R.id.card_managment_transaction_rv)
                ?.setHasFixedSize(true)

            fragment.view?.findViewById<RecyclerView>(R.id.card_managment_transaction_rv)
                ?.setItemViewCacheSize(3)
        }
    }
}

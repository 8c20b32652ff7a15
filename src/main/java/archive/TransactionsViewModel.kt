package archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The user's payments in the archive, each shown while its [Transaction.visible] holds. */
class TransactionsViewModel : ViewModel() {
    val transactions = MutableLiveData<ArrayList<Transaction>>()
}

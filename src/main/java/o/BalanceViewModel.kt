package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card's balance shown over its movements. */
class BalanceViewModel : ViewModel() {
    val balance = MutableLiveData<BalanceValue>()
}

typealias BalanceHolder = BalanceViewModel

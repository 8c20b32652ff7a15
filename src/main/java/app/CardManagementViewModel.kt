package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card page's state: the portal contents it shows and the card's last movements. */
class CardManagementViewModel : ViewModel() {
    val content = MutableLiveData<ContentViewModel?>()
    val transactions = MutableLiveData<ArrayList<Transaction>>()
}

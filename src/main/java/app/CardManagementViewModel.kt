package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card page's state: the portal contents it shows and the card's last movements. */
class CardManagementViewModel : ViewModel() {
    val content = MutableLiveData<ContentViewModel?>()
    val transactions = MutableLiveData<ArrayList<Transaction>>()
    /** The portal's app communication: the card's information page and whether the app shows it. */
    val optionsLive = MutableLiveData<ui.RequestViewModel?>()
}

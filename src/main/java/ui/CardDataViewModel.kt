package ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card data that the card's information page shows: the portal's answer that holds it. */
class CardDataViewModel : ViewModel() {
    val cardData = MutableLiveData<RequestViewModel?>()
}

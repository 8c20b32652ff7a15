package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The user's payment instruments: their cards and their linked online accounts (PayPal). */
class CreditCardViewModel : ViewModel() {
    val cardsLiveData: MutableLiveData<CreditCardsResponse?> = MutableLiveData()
    val methodsLiveData: MutableLiveData<List<AccountPaypal>?> = MutableLiveData()
}

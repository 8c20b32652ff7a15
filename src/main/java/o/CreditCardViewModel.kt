package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.CardOperationResult
import app.CreditCards

/** The user's payment instruments: their cards and their linked online accounts (PayPal). */
class CreditCardViewModel : ViewModel() {
    val cardsLiveData: MutableLiveData<CreditCardsResponse?> = MutableLiveData()
    val methodsLiveData: MutableLiveData<List<AccountPaypal>?> = MutableLiveData()

    /** The saved cards and the one chosen for removal; the removal's result; the cards the payments screen lists. */
    @JvmField val creditCardsState = lazy { MutableLiveData<CreditCards>() }
    @JvmField val deleteResult = lazy { MutableLiveData<CardOperationResult>() }
    @JvmField val cardList = lazy { MutableLiveData<MutableList<PaymentInstrument>>() }
}

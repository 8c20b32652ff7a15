package app

import androidx.lifecycle.MutableLiveData

/** The card screen's header texts (balance page, card page) and the balance they head. */
class CardTexts(balanceTitle: String?, cardTitle: String?) {
    val balanceHeader: Lazy<MutableLiveData<HeaderTexts?>> = lazy { MutableLiveData(HeaderTexts(balanceTitle)) }
    val cardHeader: Lazy<MutableLiveData<HeaderTexts?>> = lazy { MutableLiveData(HeaderTexts(cardTitle)) }
    val balance: Lazy<MutableLiveData<BalanceInfo?>> = lazy { MutableLiveData<BalanceInfo?>() }

    class HeaderTexts(val title: String?)
}

package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card screen's state kept by the activity: its texts (headers and balance) and its content card ([CardLoadedCallback], cleared by [CardErrorCallback]). */
class CardViewModel : ViewModel() {
    val texts: Lazy<MutableLiveData<CardTexts?>> = lazy { MutableLiveData<CardTexts?>() }
    val card: Lazy<MutableLiveData<CardData?>> = lazy { MutableLiveData<CardData?>() }
}

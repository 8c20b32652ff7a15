package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The card screen's state kept by the activity: its texts (headers and balance). */
class CardViewModel : ViewModel() {
    val texts: Lazy<MutableLiveData<CardTexts?>> = lazy { MutableLiveData<CardTexts?>() }
}

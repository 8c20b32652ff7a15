package ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The portal's answer that the card screens share: the card's information page ([infoContent]). */
class RequestViewModel : ViewModel() {
    val infoContent = MutableLiveData<InfoContent?>()
    /** Whether the page is shown in the app: its [InfoContent.enable]. */
    val enableFlagLive get() = infoContent
}

/** The card's information page: its texts, its two buttons' labels and whether the app shows it ([enable]). */
class InfoContent(
    val title: String? = null,
    val description: String? = null,
    val buttonPrimaryText: String? = null,
    val buttonSecondaryText: String? = null,
    val enable: Boolean = false,
)

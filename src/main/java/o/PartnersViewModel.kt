package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import core.Partner

/**
 * The activity's payment partners: [partners] holds the catalogue that the start read into
 * [PartnerRegistry], [partnerCard] the partner the user picked from the list.
 */
class PartnersViewModel : ViewModel() {
    // read when the list first asks: the activity makes this model (for partnerCard) before the start reads the catalogue
    val partners by lazy { MutableLiveData<ArrayList<Partner>>(ArrayList(PartnerRegistry.Instance.partnersList ?: emptyList())) }
    val partnerCard = MutableLiveData<Partner?>()
}

fun FragmentActivity.partnersViewModel(): PartnersViewModel = ViewModelProvider(this).get(PartnersViewModel::class.java)

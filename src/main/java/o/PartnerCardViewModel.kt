package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The partner that the activity's partner card shows (the payment screens set it). */
class PartnerCardViewModel : ViewModel() {
    val partnerCard = MutableLiveData<PartnerCard?>()

    companion object {
        @JvmStatic
        fun of(activity: FragmentActivity): PartnerCardViewModel = ViewModelProvider(activity).get(PartnerCardViewModel::class.java)
    }
}

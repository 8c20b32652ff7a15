package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The fast charge screen's state, shared by the screens of one activity. */
class FastChargeViewModel : ViewModel() {
    val action: MutableLiveData<ChargeAction?> = MutableLiveData()
    val recharge: MutableLiveData<PhoneRecharge?> = MutableLiveData()
    val partnerId: MutableLiveData<String?> = MutableLiveData()
    val partner: MutableLiveData<ChargeOption?> = MutableLiveData()
    val selection: MutableLiveData<SubProduct?> = MutableLiveData()

    /** Forgets the top-up being made. */
    fun clear() {
        action.value = null
        recharge.value = null
        partnerId.value = null
        partner.value = null
        selection.value = null
    }
}

package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The fast charge screen's state, shared by the screens of one activity. */
class FastChargeViewModel : ViewModel() {
    /** A new top-up's (NEW) until a caller sends another (the summary's MODIFY, a partner's form FROM_PARTNER). */
    val action: MutableLiveData<ChargeAction?> = MutableLiveData(ChargeAction.NEW)
    val recharge: MutableLiveData<PhoneRecharge?> = MutableLiveData()
    val partnerId: MutableLiveData<String?> = MutableLiveData()
    val partner: MutableLiveData<ChargeOption?> = MutableLiveData()
    val selection: MutableLiveData<SubProduct?> = MutableLiveData()

    /** The summary's names: the top-up shown, whether it is paid in a shop from its QR code, whether a favourite is paid in a shop. */
    val details: MutableLiveData<PhoneRecharge?> get() = recharge
    val favorite: MutableLiveData<Boolean?> = MutableLiveData()
    val fastCharge: MutableLiveData<Boolean?> = MutableLiveData()

    fun update(details: PhoneRecharge, isShowDialog: Boolean, isShowFastChargeDialog: Boolean) {
        recharge.value = details
        favorite.value = isShowDialog
        fastCharge.value = isShowFastChargeDialog
    }

    /** Opens the top-up screen for [action] (MODIFY: on [recharge], a favourite). */
    fun sendAction(action: ChargeAction, partnerId: String?, recharge: PhoneRecharge?) {
        this.action.value = action
        this.partnerId.value = partnerId
        this.recharge.value = recharge
    }

    fun reset() = clear()

    fun release() = clear()

    /** Forgets the top-up being made. */
    fun clear() {
        action.value = ChargeAction.NEW
        recharge.value = null
        partnerId.value = null
        partner.value = null
        selection.value = null
        favorite.value = null
        fastCharge.value = null
    }
}

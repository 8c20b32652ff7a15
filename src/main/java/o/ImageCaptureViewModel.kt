package o

import androidx.lifecycle.ViewModel

/**
 * Holds screen state so it survives configuration changes; the fields are public and mutable for
 * direct Java access.
 */
class ImageCaptureViewModel : ViewModel() {
    @JvmField
    var operatorName: String? = null
    @JvmField
    var isLoading: Boolean = false
    @JvmField
    var searchQuery: String? = null
    @JvmField
    var operators: ArrayList<OperatorEntry>? = null
    @JvmField
    var hasSelection: Boolean = false
    @JvmField
    var recipient: String? = null
    /**
     * Starts as an empty RechargeDetails rather than null, so readers never need a null check.
     */
    @JvmField
    var details: RechargeDetails = RechargeDetails()
    /** The card holder's data typed in the in-shop recharge's holder screen. */
    @JvmField
    var holderData: MobileTopUpData = MobileTopUpData()
    /** The same recharge data, as the card data step ([request]), the summary and the QR code error screen name it. */
    val request: MobileTopUpData get() = holderData
    val summary: MobileTopUpData get() = holderData
    val rechargeData: MobileTopUpData get() = holderData
    /** The commission of the recharge and its date, shown by the card data step when known. */
    @JvmField
    var commissionDate: String? = null
    @JvmField
    var commissionAmount: String? = null
    /** The cards that the recharge accepts (the backend's PAN list), offered by the card number's picker. */
    @JvmField
    var productOptions: List<RechargePan>? = null
}

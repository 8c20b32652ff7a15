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
    val options: List<RechargePan>? get() = productOptions
    val panList: List<RechargePan>? get() = productOptions
    /** Whether the commission is a share of the amount (then the summary shows the request's fee). */
    @JvmField
    var isPercentFee: Boolean = false
    val commission: String? get() = commissionAmount
    /** The summary's continue keeps the commission and its date under these names. */
    var dataHolderRequest: String?
        get() = commissionAmount
        set(value) { commissionAmount = value }
    var dataHolderResponse: String?
        get() = commissionDate
        set(value) { commissionDate = value }
    /** A saved QR code opened from its details: its id, and the summary then changes it instead of making a new one. */
    @JvmField
    var qrCodeGenerationId: String? = null
    @JvmField
    var openedFromDetails: Boolean = false
    val showLoader: Boolean get() = openedFromDetails
    val rechargeNumber: String? get() = qrCodeGenerationId
    /** Set when the QR code error screen's "create new" has cleared the recharge's data. */
    @JvmField
    var dataReset: Boolean = false
    /** Cleared when a change of a saved QR code has opened its receipt (o/CaptureResultAction.kt). */
    @JvmField
    var searchResult: Boolean = false
    /** Set while the summary waits for the backend's answer to its save; the id of the QR code that the save made. */
    @JvmField
    var awaitingResponse: Boolean = false
    @JvmField
    var qrCodeId: String? = null

    companion object {
        /** [date] (in [oldFormat]) written in [newFormat]. */
        @JvmStatic
        fun buildRequestBody(date: String?, newFormat: String, oldFormat: String): String = DateFormatter.reformat(date, newFormat, oldFormat)
    }
}

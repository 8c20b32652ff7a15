package app

import androidx.fragment.app.FragmentActivity

// The fast charge's summary entry (FastChargeCallback) under the names of the top-up's own parts.

/** The favourite check's answer: a top-up, with an error code when the backend holds no such favourite. */
typealias ChargeResponse = FavouriteRecharge.RechargeItem

/** The top-up being started, which the summary reads ([o.ScreenNavigator]). */
typealias ChargeHistoryManager = o.ScreenNavigator

fun o.ScreenNavigator.Companion.getInstance(activity: FragmentActivity): o.ScreenNavigator = o.ViewModels.recharge(activity)

fun o.ScreenNavigator.addCharge(recharge: ChargeResponse, offline: Boolean, favourite: Boolean) = startRecharge(recharge, offline, favourite)

/** What a top-up's check found ([RechargeValidator]): its errors, and once there are none the request's service, phone, product and amount. */
class ValidationResult {
    var errors: ArrayList<ValidationError>? = null
    var serviceId: Int? = null
    var phone: String? = null
    var productId: String? = null
    var amount: Double? = null
    var request: FavouriteRecharge.RechargeItem? = null
    /** A bill's payment code, its code as read and its partner's id in the code. */
    var token: String? = null
    var barcode: String? = null
    var partnerId: String? = null
    /** A bill's fields as the payment start reads them (o/PaymentRequest.kt's PaymentDetails). */
    var iuv: String? = null
    var paymentId: String? = null
    var productIdFallback: String? = null
    var gln: String? = null
    var plateType: String? = null
    var plate: String? = null
    var accountCode: String? = null
    var billTd: String? = null
    var billNumber: String? = null
    var fiscalCode: String? = null
    var orderInfo: core.Partner? = null
}

object ResponseModels {
    /** A response's extended data, as its JSON text. */
    class ExtendedData(val json: String)
}

package o

import java.io.Serializable

/** A linked PayPal account: a saved payment instrument of the PayPal vendor, paid online. */
class AccountPaypal(
    val payInstrId: String? = null,
    val account: String? = null,
    private val nonceToken: String? = null,
    private val userId: String? = null,
    val vendor: Vendor,
    private val error: InstrumentError? = null,
) : PaymentInstrument(vendor.id, vendor.paymentInstrumentId, vendor.vendorType, false, true) {
    data class ChangeCardNotificationResponse(
        val result: String? = null,
        val error: ErrorDetail? = null,
    ) : Serializable
}

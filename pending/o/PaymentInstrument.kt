package o

import java.io.Serializable

class PaymentInstrument(
    val payInstrId: String? = null,
    val account: String? = null,
    private val nonceToken: String? = null,
    private val userId: String? = null,
    val vendor: Vendor,
    private val error: InstrumentError? = null,
) : ApiError(vendor.id, vendor.label.toString(), vendor.vendorType, false, true) {
    data class ChangeCardNotificationResponse(
        val result: String? = null,
        val error: ErrorDetail? = null,
    ) : Serializable
}

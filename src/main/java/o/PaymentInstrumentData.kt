package o

/** A saved payment instrument as [PaymentDeserializer] reads it: its ids and vendor, or the backend's error. */
data class PaymentInstrumentData(
    val payInstrId: String? = null,
    val account: String? = null,
    val nonceToken: String? = null,
    val userId: String? = null,
    val vendor: Vendor,
    val error: ErrorInfo? = null,
)

package o

/**
 * A payment vendor: its id, the payment instrument id it stands for, and its type; the payment
 * methods screen shows its name, description and icon.
 */
open class Vendor(id: String?, paymentInstrumentId: String?, vendorType: VendorType?) :
    PaymentInstrument(id, paymentInstrumentId, vendorType, false, false) {
    open val name: String? get() = id
    open val description: String? get() = null

    // the payment methods screen's names for the id
    val vendorId: String? get() = id
    val ref: String? get() = id

    /** The vendor's logo, selected or not, greyed when it can't be used; 0 when it has none. */
    open fun iconRes(selected: Boolean, enabled: Boolean): Int = 0

    /** The online vendors' list's name for [iconRes]. */
    fun getImageResource(selected: Boolean, enabled: Boolean): Int = iconRes(selected, enabled)
}

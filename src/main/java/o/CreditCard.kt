package o

import app.PaymentMethod as VendorItem
import it.albelor.helpers.utils.Aggregation

/**
 * A payment card of the user (CreditCardDeserializer): its masked number, expiry, holder and
 * vendor; [type] is the [PaymentMethod] code it pays with (card, prepaid NCP or Ixmetor card).
 */
class CreditCard(
    payInstrId: String?,
    @JvmField val number: String?,
    @JvmField val expireDateMonth: Int,
    @JvmField val expireDateYear: Int,
    @JvmField val vendor: Vendor?,
    val name: String?,
    val favourite: Boolean,
    val type: Int,
    val brand: String?
) : PaymentInstrument(payInstrId, type.toString(), vendor?.vendorType, vendor?.isIxmetorCard ?: false, false), Aggregation.Item {

    /** A card typed in the card form, not saved yet: no instrument id, paid as a card. */
    constructor(number: String?, expireDateMonth: Int, expireDateYear: Int, vendor: Vendor?, owner: String?) :
        this(null, number, expireDateMonth, expireDateYear, vendor, owner, false, PaymentMethod.CARD.id, vendor?.id)

    /** The user the typed card is added for. */
    var userId: Long? = null

    val payInstrId: String? get() = id
    val paymInstrId: String? get() = id

    /** The holder's name, and the security code typed for this payment. */
    @JvmField val owner: String? = name
    var cvv: String? = null

    /** The first day of the expiry month. */
    val expireDate: java.util.Date
        get() = java.util.GregorianCalendar(expireDateYear, expireDateMonth - 1, 1).time

    /** The vendor's logo, selected or not, greyed when the card can't be used. */
    fun logoRes(selected: Boolean, available: Boolean): Int? =
        (vendor as? VendorItem)?.logoRes(selected, !available)?.takeIf { it != 0 }
}

package app

import o.Vendor
import o.VendorType

/**
 * A vendor that the user picks as a card or wallet (see [PaymentMethod]): a [Vendor] with the key
 * of its view and whether it starts selected.
 */
open class VendorCard(
    id: String?,
    paymentInstrumentId: String?,
    vendorType: VendorType?,
    val key: String?,
    var isSelected: Boolean
) : Vendor(id, paymentInstrumentId, vendorType)

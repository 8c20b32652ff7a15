/*
 * Describes a payment card for serialization, with its id read from the JSON key payInstrId. Every
 * field is nullable and can be set after construction.
 */
package o

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentInstrumentDetails private constructor(
    @SerializedName("payInstrId")
    var id: String?,
    var vendor: String?,
    var identifier: String?,
    var cardHolder: String?,
    var expiryDate: String?,
    var cvv: String?,
    var maskedIdentifier: String?,
    internal var ixmetorCard: Boolean?
) :
    Serializable {

    // Creates an instance with every field unset
    constructor(marker: Byte) : this(null, null, null, null, null, null, null, null)

    /**
     * Passes 0 to the Byte constructor, which ignores its argument, so both constructors give the
     * same empty instance.
     */
    constructor() : this(0.toByte())
}

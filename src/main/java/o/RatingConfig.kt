package o

import java.io.Serializable

class RatingConfig(
        private val rating: Rating) {

    /** How many times, and how many days apart, the rating popup may be shown. */
    val retry: Retry? get() = rating.retry

    /** The app version the rating popup is enabled for on [os] (an OsPlatform name), or null. */
    fun enabledVersion(os: String): String? = if (os == OsPlatform.IOS.toString()) rating.ios else rating.android

    /**
     * Builds the JSON text by hand, so quotes inside android or ios values are not escaped.
     */
    override fun toString() = "{\"rating\": {\"android\": \"${rating.android}\",\"ios\": \"${rating.ios}\",\"retry\": {\"timeDays\": ${rating.retry.timeDays},\"number\": ${rating.retry.number}}}}"

    /**
     * Equality depends only on rating.
     */
    override fun equals(other: Any?) = other === this || other is RatingConfig && rating == other.rating

    override fun hashCode() = rating.hashCode()

    open class Verification(val verified: Boolean) :
            Serializable{
        companion object {
            /**
             * The id is fixed so serialized instances stay readable while the class remains
             * compatible.
             */
            private const val serialVersionUID = -7848667383778880799L

        }

    }

    /**
     * The vendor supplies id, paymentInstrumentId and vendorType to the parent, along with the
     * constant flags false and true.
     */
    class VendorInstrument(
            private val payInstrId: String? = null,
            val account: String? = null,
            private val nonceToken: String? = null,
            private val userId: String? = null,
            private val vendor: Vendor,
            val error: VendorError? = null) :
                PaymentInstrument(vendor.id, vendor.paymentInstrumentId, vendor.vendorType, false, true) {


    }
}

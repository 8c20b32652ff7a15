/*
 * Carries a mobile top-up's data as mutable fields that are null by default, except amount, causal
 * and channel, which start at fixed values. Gson writes fields without an annotation under their
 * own names.
 */
package o

import com.google.gson.annotations.SerializedName

/** The recharge's data; a saved QR code's content holds it under the names in [SerializedName]. */
class MobileTopUpData(
    var fee: String? = null,
    @SerializedName("beneficiaryPan") var pan: String? = null,
    @SerializedName("beneficiaryIBAN") var iban: String? = null,
    @SerializedName("beneficiaryName") var name: String? = null,
    @SerializedName("beneficiarySurname") var surname: String? = null,
    @SerializedName("remitterEmail") var email: String? = null,
    @SerializedName("beneficiaryEmail") var cardHolderEmail: String? = null,
    @SerializedName("qrCodeNickname") var label: String? = null,
    internal var amount: String = "0",
    internal var causal: String = "T-Ricarica Nr. di Tel.",
    internal var channel: String = "ASP",
    var ivrCode: String? = ivrCodeFromSession(),
    @SerializedName("beneficiaryFiscalCode") var fiscalCode: String? = null,
    @SerializedName("remitterMsisdn") var mobileNumber: String? = null,
    var operationDate: String? = null,
    var qrCodeIdentifier: String? = null,
    @SerializedName("beneficiaryMsisdn") var cardHolderPhoneNumber: String? = null
) {
    companion object {
        /**
         * This default runs at each construction that omits ivrCode, so it takes the code of
         * whichever session is current at that moment, or null when there is none.
         */
        private fun ivrCodeFromSession(): String? = SessionHolder.current().value.session?.ivrCode
    }
}

package o

class MobileTopUpData(
    var fee: String? = null,
    var pan: String? = null,
    var iban: String? = null,
    var name: String? = null,
    var surname: String? = null,
    var email: String? = null,
    var cardHolderEmail: String? = null,
    var label: String? = null,
    internal var amount: String = "0",
    internal var causal: String = "T-Ricarica Nr. di Tel.",
    internal var channel: String = "ASP",
    var ivrCode: String? = ivrCodeFromSession(),
    var fiscalCode: String? = null,
    var mobileNumber: String? = null,
    var operationDate: String? = null,
    var qrCodeIdentifier: String? = null,
    var cardHolderPhoneNumber: String? = null
) {
    companion object {
        /**
         * Yields null when no session is held.
         */
        private fun ivrCodeFromSession(): String? = SessionHolder.current().value.session?.ivrCode
    }
}

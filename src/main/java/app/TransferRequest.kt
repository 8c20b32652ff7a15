package app

/**
 * The three-argument constructor is private; instances start with every field null and are filled
 * through the setters.
 */
class TransferRequest private constructor(
    var beneficiaryIBAN: String? = null,
    var remitterFiscalCode: String? = null,
    var beneficiaryPan: String? = null
) {
    constructor() : this(null, null, null)

    var remitterMsisdn: String? = null
    var remitterEmail: String? = null
    var qrCodeIdentifier: String? = null
    var qrCodeNickname: String? = null
    var fee: String? = null
    var beneficiaryName: String? = null
    var beneficiarySurname: String? = null
    var amount: String? = null

    /**
     * Separate request shape carrying beneficiary phone, email and fiscal code plus an ivrCode; it
     * shares no fields with the outer class.
     */
    class IvrTransferRequest {

        var beneficiaryMsisdn: String? = null

        var qrCodeIdentifier: String? = null
        var qrCodeNickname: String? = null
        var amount: String? = null
        var beneficiaryFiscalCode: String? = null
        var remitterEmail: String? = null
        var beneficiarySurname: String? = null
        var remitterMsisdn: String? = null
        var beneficiaryEmail: String? = null
        var fee: String? = null
        var ivrCode: String? = null
        var beneficiaryName: String? = null
        var beneficiaryPan: String? = null
    }
}

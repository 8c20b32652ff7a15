/*
 * Holds the fields of a transfer request as mutable nullable strings that callers set one by one
 * after construction. The nested IvrTransferRequest carries a similar set of fields, exposed as
 * plain Java fields through @JvmField.
 */
package app

class TransferRequest private constructor(
    var beneficiaryIBAN: String? = null,
    var remitterFiscalCode: String? = null,
    var beneficiaryPan: String? = null
) {
    /**
     * The no-argument constructor is the only public way to build the outer class and starts all
     * three constructor fields at null.
     */
    constructor() : this(null, null, null)

    var remitterMsisdn: String? = null
    var remitterEmail: String? = null
    var qrCodeIdentifier: String? = null
    var qrCodeNickname: String? = null
    var fee: String? = null
    var beneficiaryName: String? = null
    var beneficiarySurname: String? = null
    var amount: String? = null

    class IvrTransferRequest {

        @JvmField var beneficiaryMsisdn: String? = null

        @JvmField var qrCodeIdentifier: String? = null
        @JvmField var qrCodeNickname: String? = null
        @JvmField var amount: String? = null
        @JvmField var beneficiaryFiscalCode: String? = null
        @JvmField var remitterEmail: String? = null
        @JvmField var beneficiarySurname: String? = null
        @JvmField var remitterMsisdn: String? = null
        @JvmField var beneficiaryEmail: String? = null
        @JvmField var fee: String? = null
        @JvmField var ivrCode: String? = null
        @JvmField var beneficiaryName: String? = null
        @JvmField var beneficiaryPan: String? = null
    }
}

/*
 * Data class of nullable request strings and a signatures list; the no-argument constructor gives
 * nulls and an empty list.
 */
package o

data class OSCompleteFeaRequest(var action: String?, var sessionId: String?, var crsmId: String?, var otp: String?, var signatures: ArrayList<app.OSCompleteFeaSignatures>) {
    constructor() : this(null, null, null, null, ArrayList())
}

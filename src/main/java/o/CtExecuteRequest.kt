/*
 * Nullable, mutable request data with an amount, creditor, dates, description, instant flag and
 * auth fields; every field defaults to null so a request can be filled step by step.
 */
package o

data class CtExecuteRequest(
    var amount: Amount? = null,
    var creditor: MutableConfig? = null,
    var requestedDate: String? = null,
    var description: String? = null,
    var sctInst: Boolean? = null,
    var cro: String? = null,
    var valueDate: String? = null,
    var authCode: String? = null,
    var authSessionToken: String? = null
){
    /**
     * Value, fees, penalty and total are kept as separate strings, and nothing here computes them.
     */
    data class Amount(
        var value: String? = null,
        var currency: String? = null,
        var feesValue: String? = null,
        var penaltyValue: String? = null,
        var totalValue: String? = null
    )
}

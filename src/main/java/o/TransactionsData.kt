/*
 * Serializable holder for transactions, fees, an id and a payment instrument.
 */
package o

import java.io.Serializable

class TransactionsData(
        var transactions: List<Transaction>? = null,
        var id: Long? = null,
        var paymentInstrument: Int? = null,
        var fees: List<Fee>? = null
): Serializable

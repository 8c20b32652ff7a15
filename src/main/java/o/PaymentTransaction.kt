package o

import java.io.Serializable

/** The transactions of a selling round, with the instrument chosen and its fees. */
class PaymentTransaction(
    var transactions: List<Transaction>? = null,
    var id: Long? = null,
    var paymentInstrument: Int? = null,
    var fees: List<Fee>? = null
) : Serializable

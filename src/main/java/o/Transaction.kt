/*
 * Serializable mutable transaction record holding a reference, ids, amount, status, fees and
 * service details, all nullable and set after construction.
 */
package o

import java.io.Serializable

class Transaction: Serializable{
    var reference: TransactionReference?      = null
    var ixmetorTransactionId: String?         = null
    var amount: Double?          = null
    var productId: Long?         = null
    var id: Long?              = null
    var status: TransactionStatus?             = null
    var fees: List<Fee>?                 = null
    var readMode: Int?              = null
    var serviceId: Int?             = null
}

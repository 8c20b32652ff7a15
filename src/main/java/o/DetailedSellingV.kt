package o

import java.io.Serializable

/**
 * The answer of a selling round (SELLING/V verify, SELLING/C confirm): its transaction info. The
 * callers read that one payload as holder, details, transactionsContainer, transactionData or
 * paymentTransaction.
 */
class DetailedSellingV(var transactionInfo: PaymentTransaction? = null) : Serializable {
    val holder get() = transactionInfo
    val details get() = transactionInfo
    val transactionsContainer get() = transactionInfo
    val transactionData get() = transactionInfo
    val paymentTransaction get() = transactionInfo
}

typealias ContainerInfo = DetailedSellingV
typealias ContainerProvider = DetailedSellingV

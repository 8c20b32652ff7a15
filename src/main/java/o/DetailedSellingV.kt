package o

import java.io.Serializable

/**
 * The answer of a selling round's verify (SELLING/V): its transaction info. The callers read that
 * one payload as holder, details, transactionsContainer, transactionData or paymentTransaction.
 */
class DetailedSellingV(var transactionInfo: PaymentTransaction? = null, var error: ErrorDetail? = null) : Serializable {
    val holder get() = transactionInfo
    val details get() = transactionInfo
    val transactionsContainer get() = transactionInfo
    val transactionData get() = transactionInfo
    val paymentTransaction get() = transactionInfo
    /** The bill's fields that the payment asks for, by name (the bill preview's rows). */
    var fields: List<FieldSpec>? = null
}

typealias ContainerInfo = DetailedSellingV
// the verify's answer (SELLING/V) as BillingService and the checkout name it
typealias SellingResponse = DetailedSellingV
typealias SellingVResponse = DetailedSellingV

/** The verify's answer's reader ([SellingVDeserializer]) as BillingService names it. */
typealias SellingDeserializer = SellingVDeserializer

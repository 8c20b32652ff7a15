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

/** Reads a verify's answer (its transaction info, or its error). */
class SellingDeserializer : com.google.gson.JsonDeserializer<DetailedSellingV> {
    override fun deserialize(json: com.google.gson.JsonElement, typeOfT: java.lang.reflect.Type, context: com.google.gson.JsonDeserializationContext): DetailedSellingV =
        com.google.gson.Gson().fromJson(json, DetailedSellingV::class.java)
}

package o

import java.io.Serializable

/**
 * The answer of a selling round (SELLING/V verify, SELLING/C confirm): its transaction info. The
 * callers read that one payload as holder, details, transactionsContainer, transactionData or
 * paymentTransaction.
 */
class DetailedSellingV(var transactionInfo: PaymentTransaction? = null, var error: ErrorDetail? = null) : Serializable {
    val holder get() = transactionInfo
    val details get() = transactionInfo
    val transactionsContainer get() = transactionInfo
    val transactionData get() = transactionInfo
    val paymentTransaction get() = transactionInfo
    /** The card that a payment with a new card registered (SELLING/C), by its customer code. */
    var registrationCard: RegistrationCard? = null
    /** The bill's fields that the payment asks for, by name (the bill preview's rows). */
    var fields: List<FieldSpec>? = null

    class RegistrationCard(val id: String?) : Serializable
}

typealias ContainerInfo = DetailedSellingV
typealias ContainerProvider = DetailedSellingV
// the selling rounds' answers (SELLING/V, SELLING/C) as BillingService and the checkout name them
typealias SellingResponse = DetailedSellingV
typealias SellingVResponse = DetailedSellingV
typealias SellingCResponse = DetailedSellingV
typealias SellingCContainer = DetailedSellingV

/** Reads a selling round's answer (its transaction info, or its error). */
class SellingDeserializer : com.google.gson.JsonDeserializer<DetailedSellingV> {
    override fun deserialize(json: com.google.gson.JsonElement, typeOfT: java.lang.reflect.Type, context: com.google.gson.JsonDeserializationContext): DetailedSellingV =
        com.google.gson.Gson().fromJson(json, DetailedSellingV::class.java)
}

typealias SellingCDeserializer = SellingDeserializer

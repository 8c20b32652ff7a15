package o

import java.io.Serializable

/**
 * The answer of a payment's confirmation (SELLING/C, read by o/SellingCDeserializer.kt): the user,
 * the instrument that paid (a card typed at the checkout and registered: that card, by the code its
 * lookup takes), the cart of the transactions paid, or the error.
 */
class SellingCResponse(
    val userId: Long? = null,
    val paymentInstrument: PaymentInstrumentDetails? = null,
    val isPaymentWithRegistration: Boolean? = null,
    val error: ResponseError? = null,
    val cart: Cart? = null
) : Serializable {
    val holder get() = cart
    val transactionData get() = cart
    val registrationCard get() = paymentInstrument
}

// the confirmation's answer as the checkout and the payment's data name it
typealias SellingCContainer = SellingCResponse
typealias ContainerProvider = SellingCResponse

/** The transactions that a confirmation paid. */
typealias Cart = PaymentTransaction

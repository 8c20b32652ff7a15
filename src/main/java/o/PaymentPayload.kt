package o

import java.io.Serializable

/** The body a [PaymentDetails] sends: the payment's id, method, reason, confirmation and the device's IP address. */
class PaymentPayload(
    var id: Long? = null,
    var method: PaymentMethod? = null,
    var reason: PaymentReason? = null,
    var confirmed: Boolean? = null,
    var ip: String? = null,
    var card: CardInfo? = null,
    var paymentTransaction: PaymentTransaction? = null
) : Serializable

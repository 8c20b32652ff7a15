package o

import java.io.Serializable

/** Why a payment is made: its description. */
class PaymentReason(var description: String? = null) : Serializable

package o

import it.albelor.helpers.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Serializable

class PaymentDetails private constructor(
    var amount: Long?,
    var method: PaymentMethod?,
    var reason: PaymentReason?,
    var confirmed: Boolean?
) : Serializable {
    val payload = PaymentPayload()

    constructor() : this(null, null, null, false)

    /** The checkout's names: the amount code is [amount], the registration-card flag [confirmed]. */
    var amountCode: Long?
        get() = amount
        set(value) { amount = value }
    var withRegistrationCard: Boolean?
        get() = confirmed
        set(value) { confirmed = value }

    /** The card paid with and the verified transaction, which the checkout sets in place of [method]. */
    var card: CardInfo? = null
    var paymentTransaction: PaymentTransaction? = null

    /**
     * Null unless the amount and a method or card are set; otherwise the shared payload is refilled on
     * every read, including a fresh IP address.
     */
    fun toJsonObject(): JsonObject? = jsonObject

    val jsonObject: JsonObject?
        get() {
            val id = amount
            if (id != null && (method != null || card != null)) {
                payload.id = id
                payload.method = method
                payload.reason = reason
                payload.confirmed = confirmed
                payload.card = card
                payload.paymentTransaction = paymentTransaction
                payload.ip = NetworkUtils.getIpAddress()
                // The payload is serialized with Gson and reparsed, so the result is a JsonObject
                // tree rather than the payload itself.
                return JsonParser.parseString(
                    Gson().toJson(
                        payload
                    )
                ) as JsonObject
            }
            return null
        }
}

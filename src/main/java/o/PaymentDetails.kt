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
    private val payload = PaymentPayload()

    constructor() : this(null, null, null, false)

    /**
     * Null unless both amount and method are set; otherwise the shared payload is refilled on
     * every read, including a fresh IP address.
     */
    fun toJsonObject(): JsonObject? = jsonObject

    val jsonObject: JsonObject?
        get() {
            val id = amount
            if (id != null && method != null) {
                payload.id = id
                payload.method = method
                payload.reason = reason
                payload.confirmed = confirmed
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

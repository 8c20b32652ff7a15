/*
 * Gson deserializer that turns a payment-instrument response into PaymentInstrumentData tied to
 * the vendor found under the key "paypal". A normal object that carries no error yields the four
 * instrument fields. Any other input yields data holding only the vendor and an ErrorInfo. The
 * ErrorInfo takes the error's code, message and description, each falling back to an empty string.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.lang.reflect.Type

class PaymentDeserializer : JsonDeserializer<Any> {

    companion object {
        /**
         * Returns null when the key is absent or holds JSON null; otherwise it returns the element
         * read as a string.
         */
        private fun optString(key: String, jo: JsonObject): String? {
            return if (jo.get(key) is JsonNull || jo.get(key) == null) {
                null
            } else jo.get(key).asString
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        val configurator = Configurator.getInstance()
        // The vendor is looked up before branching, and both branches force it with !!, so a
        // missing vendor throws NullPointerException either way.
        val paymentVendor = configurator.vendors.findVendor("paypal")
        // A non-object element makes asJsonObject throw, so the else branch runs for an error
        // answer ({"error": {code, description, message}}), and for a null json, where json!! throws.
        val jsonObject: JsonObject? = json?.asJsonObject

        return if (jsonObject != null && ErrorResponseParser.getError(jsonObject) == null) {
            val payinstrid = optString("payInstrId", jsonObject)
            val accountId = optString("account", jsonObject)
            val nonceToken = optString("nonceToken", jsonObject)
            val userId = optString("userId", jsonObject)
            PaymentInstrumentData(payinstrid, accountId, nonceToken, userId, paymentVendor!!)
        } else {
            val error = ErrorResponseParser.getError(json!!)
            val errorInfo = ErrorInfo(
                error?.get("code")?.asString ?: "",
                error?.get("message")?.asString ?: "",
                error?.get("description")?.asString ?: ""
            )
            PaymentInstrumentData(
                vendor = paymentVendor!!,
                error = errorInfo
            )

        }
    }

}

/*
 * A Gson deserializer for the selling C response, which logs the raw JSON first. If a non-null
 * "error" object is present, it returns a SellingCResponse holding only a ResponseError. Otherwise
 * it reads userId, isPaymentWithRegistration, the cart and the payment instrument into the
 * response. A null element gives null.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type
// the instrument of the answer is its serialized form (o/PaymentInstrumentDetails.kt), not the payment methods' o/PaymentInstrument.kt
import o.PaymentInstrumentDetails as PaymentInstrument

class SellingCDeserializer : JsonDeserializer<Any> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Any? {
        if (jsonElement != null) {
            Logger.debug("SELLING_C RESPONSE: $jsonElement")
            val wrapper = JsonResponseWrapper(jsonElement)
            val gson = Gson()
            // This throws if the wrapped element is not a JSON object, for example an array.
            val asJsonObject = wrapper.element.asJsonObject
            // A missing or JSON null "error" yields null, and parsing continues. An error object
            // returns early, even when other fields are present too.
            val asJsonObject2 = asJsonObject.get("error")?.takeIf { !it.isJsonNull }?.asJsonObject
            if (asJsonObject2 != null) {
                val error = ResponseError(
                    JsonResponseWrapper.getString(asJsonObject2, "code"),
                    JsonResponseWrapper.getString(asJsonObject2, "message"),
                    JsonResponseWrapper.getString(asJsonObject2, "description")
                )
                return SellingCResponse(error = error)
            }
            // A missing key gives null, but a JSON null value makes asLong and asBoolean throw.
            val userId = asJsonObject.get("userId")?.asLong
            val isPaymentWithRegistration = asJsonObject.get("isPaymentWithRegistration")?.asBoolean
            // A missing "cart" passes null to fromJson, which returns a null Cart. A JSON null
            // value instead makes asJsonObject throw.
            val cart = gson.fromJson(asJsonObject.get("cart")?.asJsonObject as JsonElement?, Cart::class.java)
            val paymentInstrument = gson.fromJson(
                asJsonObject.get("paymentInstrument")?.asJsonObject as JsonElement?,
                PaymentInstrument::class.java
            )
            // Fields absent from the JSON reach SellingCResponse as null.
            return SellingCResponse(userId, paymentInstrument, isPaymentWithRegistration, null, cart)
        }
        return null
    }
}

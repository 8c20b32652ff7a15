/*
 * Logs the raw selling V response and leaves parsing to SellingVResponseParser. Unlike
 * SellingCDeserializer, a null element yields an empty SellingVResponse rather than null.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type

class SellingVDeserializer : JsonDeserializer<Any> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Any {
        if (jsonElement != null) {
            Logger.debug("SELLING_V RESPONSE: $jsonElement")
            return SellingVResponseParser(jsonElement).parse()
        }
        return SellingVResponse()
    }
}

/*
 * A Gson deserializer that logs the raw nonce-check response and wraps it in a NonceCheckResult. A
 * null element yields false.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type

class NonceCheckDeserializer : JsonDeserializer<Any> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Any {
        Logger.debug("CHECK NONCE RESPONSE: $jsonElement")
        if (jsonElement != null) {
            // A JSON object makes asBoolean throw. A string primitive goes through
            // Boolean.parseBoolean, so "yes" gives false.
            return NonceCheckResult(jsonElement.asBoolean)
        }
        return NonceCheckResult(false)
    }
}

/*
 * Gson deserializer that reads an element through asBoolean and returns false only when Gson
 * passes no element at all.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Any? {
        return if (jsonElement != null)
            jsonElement.asBoolean
        else false
    }
}

/*
 * Gson deserializer turning a JSON primitive into a NumericValue through its int value; a
 * Kotlin-null element gives 0.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NumericValueDeserializer : JsonDeserializer<NumericValue> {
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): NumericValue {
        return NumericValue((element?.asJsonPrimitive?.asInt) ?: 0)
    }
}

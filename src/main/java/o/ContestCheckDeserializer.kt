/*
 * Builds a ContestCheckResponse from the check's JSON object when Gson reads that answer.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Reads the contest's answer (checkTID). */
class ContestCheckDeserializer : JsonDeserializer<ContestCheckResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): ContestCheckResponse {
        val o = json.asJsonObject
        // A missing or JSON-null tidIxmetor becomes null, and a missing participating field reads
        // as false.
        return ContestCheckResponse(o.get("tidIxmetor")?.takeIf { !it.isJsonNull }?.asString, o.get("participating")?.asBoolean ?: false)
    }
}

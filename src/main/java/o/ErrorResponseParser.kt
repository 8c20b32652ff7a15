package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Reads the backend's error out of an answer: its "error" member, where it has one. */
object ErrorResponseParser {
    @JvmStatic
    fun getError(json: JsonElement): JsonObject? =
        json.takeIf { it.isJsonObject }?.asJsonObject?.get("error")?.takeIf { it.isJsonObject }?.asJsonObject
}

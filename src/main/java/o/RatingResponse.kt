package o

import com.google.gson.JsonElement

/**
 * An answer of the rating endpoints as it came: the rating config file (its JSON text is
 * [toString]) or the outcome of a feedback POST ([result]).
 */
class RatingResponse(private val json: JsonElement) {

    val result: Boolean
        get() = json.isJsonPrimitive && json.asBoolean

    override fun toString(): String = json.toString()
}

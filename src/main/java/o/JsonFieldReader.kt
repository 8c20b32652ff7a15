package o

import com.google.gson.JsonObject

/** Reads a field of a point of sale's JSON object, or gives the default when it is missing or null. */
object JsonFieldReader {
    private fun field(json: JsonObject, name: String) = json.get(name)?.takeUnless { it.isJsonNull }

    @JvmStatic
    fun readString(json: JsonObject, fieldName: String, defaultValue: String?): String? = field(json, fieldName)?.asString ?: defaultValue

    @JvmStatic
    fun readDouble(json: JsonObject, fieldName: String, defaultValue: Float): Double = field(json, fieldName)?.asDouble ?: defaultValue.toDouble()
}

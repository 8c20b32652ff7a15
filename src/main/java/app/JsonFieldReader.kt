package app

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Reads a field of a JSON object, or gives [default] when the field is missing or null. */
object JsonFieldReader {
    private fun field(json: JsonObject, name: String) = json.get(name)?.takeUnless { it.isJsonNull }

    @JvmStatic
    fun readString(json: JsonObject, name: String, default: String?): String? = field(json, name)?.asString ?: default

    @JvmStatic
    fun readLong(json: JsonObject, name: String, default: Long): Long = field(json, name)?.asLong ?: default

    @JvmStatic
    fun readInt(json: JsonObject, name: String, default: Int): Int = field(json, name)?.asInt ?: default

    @JvmStatic
    fun readFloat(json: JsonObject, name: String, default: Float): Float = field(json, name)?.asFloat ?: default

    /** The array under [name], an empty one when there is none. */
    @JvmStatic
    fun getArray(json: JsonObject, name: String): JsonArray = field(json, name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    // the same readers under the names that the statistics' reader uses
    @JvmStatic
    fun getString(json: JsonObject, name: String, default: String?): String? = readString(json, name, default)

    @JvmStatic
    fun getInt(json: JsonObject, name: String, default: Int): Int = readInt(json, name, default)

    @JvmStatic
    fun getFloat(json: JsonObject, name: String, default: Float): Float = readFloat(json, name, default)

    @JvmStatic
    fun readBoolean(json: JsonObject, name: String, default: Boolean): Boolean = field(json, name)?.asBoolean ?: default
}

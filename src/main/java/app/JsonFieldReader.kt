package app

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Reads a field of a JSON object, or gives [defaultValue] when the field is missing or null. */
object JsonFieldReader {
    private fun field(json: JsonObject, name: String) = json.get(name)?.takeUnless { it.isJsonNull }

    @JvmStatic
    fun readString(json: JsonObject, fieldName: String, defaultValue: String?): String? = field(json, fieldName)?.asString ?: defaultValue

    @JvmStatic
    fun readLong(json: JsonObject, fieldName: String, defaultValue: Long): Long = field(json, fieldName)?.asLong ?: defaultValue

    @JvmStatic
    fun readInt(json: JsonObject, fieldName: String, defaultValue: Int): Int = field(json, fieldName)?.asInt ?: defaultValue

    @JvmStatic
    fun readFloat(json: JsonObject, fieldName: String, defaultValue: Float): Float = field(json, fieldName)?.asFloat ?: defaultValue

    /** The array under [name], an empty one when there is none. */
    @JvmStatic
    fun getArray(json: JsonObject, name: String): JsonArray = field(json, name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    // the same readers under the names that the statistics' reader uses
    @JvmStatic
    fun getString(json: JsonObject, fieldName: String, defaultValue: String?): String? = readString(json, fieldName, defaultValue)

    @JvmStatic
    fun getInt(json: JsonObject, fieldName: String, defaultValue: Int): Int = readInt(json, fieldName, defaultValue)

    @JvmStatic
    fun getFloat(json: JsonObject, fieldName: String, defaultValue: Float): Float = readFloat(json, fieldName, defaultValue)

    @JvmStatic
    fun readBoolean(json: JsonObject, fieldName: String, defaultValue: Boolean): Boolean = field(json, fieldName)?.asBoolean ?: defaultValue

    // the readers under the names that the news item's reader (CardDataDeserializer, as JsonUtils) uses
    @JvmStatic
    fun item(json: com.google.gson.JsonElement): JsonObject = json.asJsonObject

    @JvmStatic
    fun element(json: com.google.gson.JsonElement): JsonObject = json.asJsonObject

    @JvmStatic
    fun readArray(json: JsonObject, name: String): JsonArray = getArray(json, name)

    /** The id of the next member's name (the generated models' name table, as o.FieldNameReader). */
    @JvmStatic
    fun nextFieldId(reader: com.google.gson.stream.JsonReader): Int = o.FieldNameReader().nextFieldId(reader)

    @JvmStatic
    fun readDouble(json: JsonObject, fieldName: String, defaultValue: Float): Double = field(json, fieldName)?.asDouble ?: defaultValue.toDouble()
}

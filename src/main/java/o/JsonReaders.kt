/*
 * Reads typed fields from Gson objects without failing on absent data. Each reader looks the name
 * up and treats a missing key and JSON null alike, then returns a default, null or an empty array
 * in place of a value. The numeric readers also catch NumberFormatException, log a warning and
 * keep the default. Overloads taking a JsonElement cast it to an object first, so non-object input
 * throws. The companion holds no state.
 */
package o

import it.albelor.helpers.utils.Logger
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class JsonReaders {

    companion object {
        @JvmStatic
        fun getJsonArray(item: JsonObject, name: String?): JsonArray {
            val element = item.get(name)
            // A value that is present but not an array also gives a new empty array, e.g. {"a": 5}
            // yields [].
            return if (element != null && !element.isJsonNull && element.isJsonArray)
                element.asJsonArray
            else
                JsonArray()
        }

        @JvmStatic
        fun getBoolean(item: JsonElement, name: String?): Boolean = getBoolean(item.asJsonObject, name, false)

        fun getBoolean(item: JsonObject, name: String?, default: Boolean): Boolean {
            val element = item.get(name)
            // A missing or JSON null value returns the default.
            return if (element != null && !element.isJsonNull)
                // Non-boolean primitives are parsed as text, so 1 or "yes" read as false.
                element.asBoolean
            else
                default
        }

        /** An absent object (an answer without "error") gives the default. */
        @JvmStatic
        fun getString(item: JsonObject?, name: String?, default: String? = null): String? {
            // A null item skips the lookup through the safe call and returns the default.
            val element = item?.get(name)
            var result = default
            if (element != null && !element.isJsonNull) {
                val value = element.asString
                // An empty string counts as absent, so {"k": ""} returns the default.
                if (!TextUtils.isEmpty(value)) {
                    result = value
                }
            }
            return result
        }

        fun getInt(item: JsonObject, name: String?, default: Int): Int {
            val element = item.get(name)
            var result = default
            if (element != null && !element.isJsonNull) {
                try {
                    // A string such as "abc" throws here and leaves the default; a number such as
                    // 3.7 is truncated to 3.
                    result = element.asInt
                } catch (numberFormatException: NumberFormatException) {
                    numberFormatException.message
                    // Logs a warning and falls through, returning the default.
                    Logger.w()
                }
            }
            return result
        }

        fun getFloat(item: JsonObject, name: String?, default: Float): Float {
            val element = item.get(name)
            var result = default
            if (element != null && !element.isJsonNull) {
                try {
                    result = element.asFloat
                } catch (numberFormatException: NumberFormatException) {
                    numberFormatException.message
                    Logger.w()
                }
            }
            return result
        }

        fun getLong(item: JsonObject, name: String?, default: Long): Long {
            val element = item.get(name)
            var result = default
            if (element != null && !element.isJsonNull) {
                try {
                    result = element.asLong
                } catch (numberFormatException: NumberFormatException) {
                    numberFormatException.message
                    Logger.w()
                }
            }
            return result
        }

        fun getJsonObject(item: JsonObject, name: String?): JsonObject? {
            val element = item.get(name)
            // A present value that is not an object, such as a string, makes asJsonObject throw
            // rather than return null.
            return if (element != null && !element.isJsonNull) element.asJsonObject else null
        }

        /** With a non-null default the value read is never null. */
        @JvmName("getStringOrDefault")
        fun getString(item: JsonObject, name: String?, default: String): String =
            getString(item, name, default as String?) ?: default

        /** The array under [name]; an absent object or value gives an empty array. */
        fun getArray(item: JsonObject?, name: String?): JsonArray =
            if (item == null) JsonArray() else getJsonArray(item, name)

        fun getObject(item: JsonElement, name: String?): JsonObject? = getJsonObject(item.asJsonObject, name)

        @JvmStatic
        fun getObject(item: JsonElement, name: String?, default: JsonObject?): JsonObject? = getObject(item, name) ?: default

        fun read(item: JsonObject, name: String?): JsonObject? = getJsonObject(item, name)
    }
}

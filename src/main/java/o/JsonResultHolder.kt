/*
 * Wraps a mutable JSON result; its static helper reads string fields defensively.
 */
package o

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class JsonResultHolder(@JvmField var result: JsonElement) {

    companion object {
        /**
         * A missing field or a JSON null yields an empty string.
         */
        @JvmStatic
        fun readString(json: JsonObject, fieldName: String): String {
            return if (json.has(fieldName)
                    && json.get(fieldName) != JsonNull.INSTANCE)
                json.get(fieldName).asString
            else ""
        }
    }
}

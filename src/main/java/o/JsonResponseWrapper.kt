package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** An answer's JSON as its deserializer reads it (o/SellingCDeserializer.kt); its text fields are read as [JsonReaders] reads them. */
class JsonResponseWrapper(val element: JsonElement) {
    companion object {
        @JvmStatic
        fun getString(item: JsonObject, name: String): String? = JsonReaders.getString(item, name)
    }
}

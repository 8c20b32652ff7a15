package o

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.stream.JsonReader
import java.io.IOException

open class JsonConverter {
    companion object {
        // Hands every entry of the current object to the handler, then skips its value.
        @Throws(IOException::class)
        fun readObject(reader: JsonReader, handler: JsonFieldHandler) {
            // The handler must not consume the entry's value itself, since skipValue always runs
            // after it for every entry.
            reader.beginObject()
            while (reader.hasNext()) {
                handler.handle(reader)
                reader.skipValue()
            }
            reader.endObject()
        }

        /** Reads an object of no fields of its own: each member is skipped. */
        @JvmStatic
        @Throws(IOException::class)
        fun read(reader: JsonReader, names: FieldNameReader) {
            reader.beginObject()
            while (reader.hasNext()) {
                names.readIndex(reader)
                reader.skipValue()
            }
            reader.endObject()
        }
    }

    // Serializes this object, turning escaped newlines into HTML line breaks.
    fun toJsonObject(): JsonObject = Gson().toJson(this).replace("\\n", "<br/>").run { Gson().fromJson(this, JsonObject::class.java) }
}

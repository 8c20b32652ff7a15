package app

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.IOException

open class JsonModel {

    override fun toString(): String = Gson().toJson(this)

    companion object {

        /** Passes each entry of the current JSON object to [count] and then skips its value. */
        @JvmStatic
        @Throws(IOException::class)
        fun readObject(reader: JsonReader, count: FieldReader) {
            // The reader must be positioned at the start of an object, or beginObject throws.
            reader.beginObject()
            while (reader.hasNext()) {
                // The callback runs once per entry, before that entry is skipped.
                count.readField(reader)
                reader.peek()
                // Discards the remaining token of this entry so the loop always advances.
                reader.skipValue()
            }
            reader.endObject()
        }
    }
}

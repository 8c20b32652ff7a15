package app

import com.google.gson.stream.JsonReader

/** Takes each entry of a JSON object that [JsonModel.readObject] walks; the entry's value is skipped after it. */
fun interface FieldReader {
    fun readField(reader: JsonReader)
}

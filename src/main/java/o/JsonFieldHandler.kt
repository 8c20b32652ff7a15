package o

import com.google.gson.stream.JsonReader

/** Takes each entry of a JSON object that [JsonConverter.readObject] walks; the entry's value is skipped after it. */
fun interface JsonFieldHandler {
    fun handle(reader: JsonReader)
}

package o

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** The parts of an address that the address check answers with. */
class AddressModels {
    /** The kind of street (via, piazza ...). */
    data class Toponym(var code: String? = null, var name: String? = null) {
        /** Its generated adapter's halves ([app.ToponymTypeAdapter]): the code and name, by their numbers in the name tables. */
        fun writeTo(gson: Gson, writer: JsonWriter, names: FieldNameWriter) = writeCodeName(writer, names, code, name)

        fun readFrom(gson: Gson, reader: JsonReader, names: FieldNameReader) = readCodeName(reader, names) { index, value ->
            if (index == 44) code = value else name = value
        }
    }
}

/** Writes an object of a code (219) and a name (241); a null one is left out. */
fun writeCodeName(writer: JsonWriter, names: FieldNameWriter, code: String?, name: String?) {
    writer.beginObject()
    if (code != null) { names.writeName(writer, 219); writer.value(code) }
    if (name != null) { names.writeName(writer, 241); writer.value(name) }
    writer.endObject()
}

/** Reads an object's code (44) and name (6), a JSON null as null; other members are skipped. */
fun readCodeName(reader: JsonReader, names: FieldNameReader, set: (Int, String?) -> Unit) {
    reader.beginObject()
    while (reader.hasNext()) {
        val index = names.readIndex(reader)
        if (index != 44 && index != 6) { reader.skipValue(); continue }
        set(index, if (reader.peek() == JsonToken.NULL) { reader.nextNull(); null } else reader.nextString())
    }
    reader.endObject()
}

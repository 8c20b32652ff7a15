package o

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** Reads a payment field's code (o/ReasonTypeAdapter.kt). */
fun interface ReasonCodeReader {
    fun read(reader: JsonReader): Int
}

/** Writes a payment field's code. */
fun interface ReasonCodeWriter {
    fun write(writer: JsonWriter, code: Int)
}

/** The type tag of o/ReasonTypeAdapter.kt: the shared one. */
typealias ReasonCodeMapper = shared.Marker

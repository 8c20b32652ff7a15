/*
 * Holds an optional notification config value and topic, and nests a Gson TypeAdapter for
 * ActivateCardRequest that uses numeric property-name indices instead of literal names. On write,
 * the JsonNameWriter emits each of the five string fields' names from an index. On read, the
 * JsonNameReader turns each incoming name into an index, and a when sends it to the matching field
 * setter.
 */
package o

import com.google.gson.Gson
import o.ActivateCardRequest as AuthRequest
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

data class NotificationConfigs internal constructor(val notificationConfigValue: NotificationConfigValue? = null, private val topic: String? = null) {
    /**
     * The gson instance, key reader and name writer are fixed at construction and shared by every
     * read and write through this adapter.
     */
    class AuthRequestTypeAdapter(private var gson: Gson, private var keyReader: JsonNameReader, private var nameWriter: JsonNameWriter) : TypeAdapter<Any>(), OptimizedJsonAdapter {

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, o: Any?) {
            // A null object becomes JSON null; any other value must be an ActivateCardRequest, or
            // the cast below throws ClassCastException.
            if (o == null) writer.nullValue() else {
                o as AuthRequest
                val nameWriter = nameWriter
                writer.beginObject()
                // always true, so every field is written
                if ((o as Any) !== o.action) {
                    // writeName writes the name for the given index, and writer.value then writes
                    // the string, or JSON null when the field is null.
                    nameWriter.writeName(writer, 182)
                    writer.value(o.action)
                }
                if ((o as Any) !== o.authCode) {
                    nameWriter.writeName(writer, 188)
                    writer.value(o.authCode)
                }
                if ((o as Any) !== o.authSessionToken) {
                    nameWriter.writeName(writer, 60)
                    writer.value(o.authSessionToken)
                }
                if ((o as Any) !== o.crsmId) {
                    nameWriter.writeName(writer, 174)
                    writer.value(o.crsmId)
                }
                if ((o as Any) !== o.sessionId) {
                    nameWriter.writeName(writer, 87)
                    writer.value(o.sessionId)
                }
                writer.endObject()
            }
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): Any? {
            // A top-level JSON null gives null; skipValue consumes that token so the reader stays
            // positioned after it.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue()
                return null
            }
            // The request starts with its constructor defaults, so any field whose name never
            // appears keeps that default.
            val o = AuthRequest()
            reader.beginObject()
            while (reader.hasNext()) {
                // numeric key of the next property name
                val _name = keyReader.nextNameIndex(reader)
                // Checked once per property before dispatch, so each branch either reads a value
                // or consumes the null with nextNull, keeping the reader in step.
                val isNotNull = reader.peek() != JsonToken.NULL
                when (_name) {
                    8 -> if (isNotNull) {
                        // A JSON boolean is stored as its text, e.g. true becomes "true"; strings
                        // and numbers go through nextString, which returns a number's literal
                        // text.
                        o.authSessionToken = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        o.authSessionToken = null
                        reader.nextNull()
                    }
                    11 -> if (isNotNull) {
                        o.sessionId = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        o.sessionId = null
                        reader.nextNull()
                    }
                    72 -> if (isNotNull) {
                        o.authCode = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        o.authCode = null
                        reader.nextNull()
                    }
                    187 -> if (isNotNull) {
                        o.action = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        o.action = null
                        reader.nextNull()
                    }
                    241 -> if (isNotNull) {
                        o.crsmId = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        o.crsmId = null
                        reader.nextNull()
                    }
                    else -> reader.skipValue()
                }
            }
            // Properties whose index matches no branch were skipped whole, so extra properties are
            // ignored before the closing brace is consumed.
            reader.endObject()
            return o
        }
    }
}

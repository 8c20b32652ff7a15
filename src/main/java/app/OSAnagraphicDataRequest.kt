/*
 * Models a request with action, session id, crsm id and anagraphic data, plus a nested request
 * holding only an external id. Both classes compare, hash and print all their fields. The nested
 * Gson adapter streams that request as a JSON object, getting key names from the injected
 * FieldNameWriter on write and FieldNameReader on read.
 */
package app

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import o.FieldNameWriter
import o.GeneratedTypeAdapter
import o.FieldNameReader
import java.io.IOException

class OSAnagraphicDataRequest(

    @JvmField internal var action: String? = null,

    @JvmField internal var sessionId: String? = null,

    @JvmField internal var crsmId: String? = null,

    @JvmField internal var anagraphicData: AnagraphicData? = null
) {

    /**
     * Two requests are equal when all four fields are equal; anagraphicData is compared with its
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OSAnagraphicDataRequest) return false
        if (action != other.action) return false
        if (sessionId != other.sessionId) return false
        if (crsmId != other.crsmId) return false
        if (anagraphicData != other.anagraphicData) return false
        return true
    }

    /**
     * Null fields count as 0 and values combine with factor 31, so equal requests hash the same.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + (crsmId?.hashCode() ?: 0)
        result = 31 * result + (anagraphicData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OSAnagraphicDataRequest(action=$action, sessionId=$sessionId, crsmId=$crsmId, anagraphicData=$anagraphicData)"
    }

    class OSUpdateDataRequest(

        internal var externalId: String? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OSUpdateDataRequest) return false
            if (externalId != other.externalId) return false
            return true
        }

        override fun hashCode(): Int {
            return externalId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "OSUpdateDataRequest(externalId=$externalId)"
        }
    }

    /**
     * useCount turns each incoming key into an int index, and rect writes the outgoing key for an
     * index.
     */
    class UpdateDataRequestTypeAdapter(
        private val gson: Gson,
        private val useCount: FieldNameReader,
        private val rect: FieldNameWriter
    ) : TypeAdapter<OSUpdateDataRequest>(), GeneratedTypeAdapter {

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: OSUpdateDataRequest?) {
            // A null request becomes JSON null rather than an empty object.
            if (value == null) {
                writer.nullValue()
                return
            }

            val renamer = rect
            writer.beginObject()
            // reference comparison of the object with its own field: always true, so the field is always written
            if (value as Any !== value.externalId) {
                // The key text comes from rect for index 181, while read recognises index 58, so a
                // round trip works only if both helpers map the same JSON name to these numbers.
                renamer.writeFieldName(writer, 181)
                writer.value(value.externalId)
            }
            writer.endObject()
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): OSUpdateDataRequest? {
            // JSON null gives a null request, and the token is consumed so the enclosing reader
            // can go on.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue()
                return null
            }

            val request = OSUpdateDataRequest()
            val nameStrategy = useCount
            reader.beginObject()
            while (reader.hasNext()) {
                val key = nameStrategy.readFieldIndex(reader)
                // True when the current value is not JSON null.
                val hasNext = reader.peek() != JsonToken.NULL
                // Index 58 fills externalId: a string or number is read as text, true or false
                // becomes "true" or "false", and null clears the field; any other key is skipped,
                // so unknown fields do not fail the read.
                if (key == 58) if (hasNext) request.externalId =
                        if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() else {
                    request.externalId = null
                    reader.nextNull()
                }
                else reader.skipValue()
            }
            reader.endObject()
            return request
        }
    }
}

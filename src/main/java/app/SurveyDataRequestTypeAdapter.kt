/*
 * Converts SurveyDataRequest to and from JSON with Gson streaming. write emits an object whose key
 * names come from rect by numeric index, and it hands surveyData to an adapter resolved for the
 * runtime value. read maps each key through useCount to an index, fills the matching field and
 * skips the rest. Read and write use different indices, so a round trip depends on both helpers
 * agreeing on the names.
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
import o.TypeAdapterResolver
import java.io.IOException

internal class SurveyDataRequestTypeAdapter(private val gson: Gson, private val useCount: FieldNameReader, private val rect: FieldNameWriter): TypeAdapter<SurveyDataRequest>(), GeneratedTypeAdapter {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: SurveyDataRequest?) {
        // A null request is written as JSON null.
        if (value == null) {
            writer.nullValue()
            return
        }

        val gson = gson
        val renamer = rect
        writer.beginObject()
        // reference comparisons of the object with its own fields: always true, so every field is always written
        if (value as Any !== value.action) {
            renamer.writeFieldName(writer, 182)
            writer.value(value.action)
        }
        if (value as Any !== value.crsmId) {
            renamer.writeFieldName(writer, 174)
            writer.value(value.crsmId)
        }
        if (value as Any !== value.sessionId) {
            renamer.writeFieldName(writer, 87)
            writer.value(value.sessionId)
        }
        if (value as Any !== value.surveyData) {
            renamer.writeFieldName(writer, 122)
            // This adapter is chosen from the SurveyData type together with the actual value,
            // while read always uses gson.getAdapter for SurveyData.
            val delegate = TypeAdapterResolver.adapterFor(gson, SurveyData::class.java, value.surveyData)
            delegate.write(writer, value.surveyData)
        }
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): SurveyDataRequest? {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue()
            return null
        }

        // Keys absent from the JSON leave the fields of this freshly built request untouched.
        val request = SurveyDataRequest()
        val gson = gson
        val nameStrategy = useCount
        reader.beginObject()
        while (reader.hasNext()) {
            val key = nameStrategy.readFieldIndex(reader)
            val hasNext = reader.peek() != JsonToken.NULL
            // Indices 241, 187, 11 and 48 set crsmId, action, sessionId and surveyData. For
            // example, a key mapped to 187 with value true sets action to "true", and a JSON null
            // clears the field. Other keys are skipped.
            when (key) {
                241 -> if (hasNext) request.crsmId =
                        if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() else {
                    request.crsmId = null
                    reader.nextNull()
                }
                187 -> if (hasNext) request.action =
                        if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() else {
                    request.action = null
                    reader.nextNull()
                }
                11 -> if (hasNext) request.sessionId =
                        if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString() else {
                    request.sessionId = null
                    reader.nextNull()
                }
                // A null value is consumed and leaves surveyData null.
                48 -> if (hasNext) request.surveyData =
                        gson.getAdapter(SurveyData::class.java)
                                .read(reader) else {
                    request.surveyData = null
                    reader.nextNull()
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return request
    }

    /**
     * The generated equals, hashCode, toString and copy cover all four properties, including the
     * private province and country, which only this class can read.
     */
    data class TaxCodeResponse(
            var gender: String? = null,

            var birth: BirthInfo? = null,

            private var province: Province? = null,

            private var country: Country? = null
    )
}

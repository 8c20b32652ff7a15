package o

import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A settings entry with a code and a name, read and written as one JSON object by
 * o/CameraSettingsTypeAdapter.java through the generated adapters' member name tables; the base
 * of the generated models app/ExecutionStatus.kt and app/SensorRectAdapter.kt (as app.CameraSettings) and of
 * the geography's places (app.GeoArea: the provinces of o/ProvinceViewModel.kt; a country's name may
 * come as "country", a city's as "cityName").
 */
open class CameraSettings @JvmOverloads constructor(
    @JvmField var code: String? = null,
    @JvmField @SerializedName(value = "name", alternate = ["country", "cityName"]) var name: String? = null
) {

    fun readFrom(reader: JsonReader, names: FieldNameReader) {
        reader.beginObject()
        while (reader.hasNext()) readField(reader, names.nextFieldId(reader))
        reader.endObject()
    }

    /** Writes this entry. */
    fun writeTo(writer: JsonWriter, names: FieldNameWriter) {
        writer.beginObject()
        writeFields(writer, names)
        writer.endObject()
    }

    /** Writes the code and the name as members of the object that [writer] has open. */
    fun writeFields(writer: JsonWriter, value: Any?) {
        val names = value as? FieldNameWriter ?: FieldNameWriter()
        code?.let { names.writeName(writer, 219); writer.value(it) }
        name?.let { names.writeName(writer, 241); writer.value(it) }
    }

    /** Reads the member with id [id] (the name tables' number) whose name was just read; any other member is skipped. */
    fun readField(reader: JsonReader, id: Int) {
        when {
            reader.peek() == JsonToken.NULL -> reader.skipValue()
            id == 44 -> code = reader.nextString()
            id == 6 -> name = reader.nextString()
            else -> reader.skipValue()
        }
    }
}

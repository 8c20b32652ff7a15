package app

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import o.FieldNameReader
import o.FieldNameWriter

/**
 * A place of the backend's geography (/wrapper/ncp/...): a country, region, province or city, by
 * its code and name: one of the code-and-name entries ([o.CameraSettings]) that o/ProvinceViewModel.kt keeps.
 */
class GeoArea @JvmOverloads constructor(code: String? = null, name: String? = null) : o.CameraSettings(code, name) {
    /** Its generated adapter's halves ([o.ProvAdapter]): the code and name, by their numbers in the name tables. */
    fun writeJson(gson: Gson, writer: JsonWriter, names: FieldNameWriter) = o.writeCodeName(writer, names, code, name)

    fun readJson(gson: Gson, reader: JsonReader, names: FieldNameReader) = o.readCodeName(reader, names) { index, value ->
        if (index == 44) code = value else name = value
    }
}

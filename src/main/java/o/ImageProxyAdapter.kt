/*
 * Converts ImageProxyCode, an object with one optional string field named code, to and from JSON
 * with Gson. It writes and matches the same numeric keys as ResultPayloadAdapter uses for its code
 * field. A null value maps to JSON null, a null code is left out, and any other name is skipped on
 * read.
 */
package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ImageProxyAdapter(
    private val gson: Gson,
    private val fieldReader: FieldNameReader,
    private val fieldWriter: FieldNameWriter) : TypeAdapter<ImageProxyCode>(),
    GeneratedAdapter {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ImageProxyCode?) {
        if(value == null) {
            writer.nullValue(); return
        }
        writer.beginObject()
        value.let { _value ->
            if(_value.code != null) {
                // A null code writes nothing here, so the value serialises to {}.
                fieldWriter.writeFieldName(writer, 219)
                writer.value(_value.code)
            }
        }
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): ImageProxyCode? {
        if(`in`.peek() == JsonToken.NULL) {
            `in`.skipValue(); return null
        }
        val ret = ImageProxyCode()
        `in`.beginObject()
        while(`in`.hasNext()) {
            when(fieldReader.readFieldIndex(`in`)) {
                44 -> {
                    val _isNotNull = `in`.peek() != JsonToken.NULL
                    run {
                        if(_isNotNull) { ret.code = run {
                            // A boolean token is kept as its text, so false becomes "false", and a
                            // number becomes its text through nextString.
                            if(`in`.peek() != JsonToken.BOOLEAN) `in`.nextString() else `in`.nextBoolean().toString()
                        } ; return@run }
                        ret.code = null
                    }
                    // Consumes a JSON null after code was set to null, so the next loop pass
                    // starts on a name.
                    if(!_isNotNull) { `in`.nextNull() }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return ret
    }
}

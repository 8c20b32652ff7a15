/*
 * Converts ImageProxyBundle to and from JSON with Gson. It nests three optional parts: channel
 * settings, an operation list and threshold settings. Writing leaves out null parts and hands each
 * present part to an adapter that TypeAdapterResolver chooses from Gson and the runtime value.
 * Reading asks Gson for the adapter of each part's type, uses ListTypeToken for the list, skips
 * unknown names and turns a JSON null part into null.
 */
package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class SettableImageProxyAdapter(
    private val gson: Gson,
    private val fieldReader: FieldNameReader,
    private val fieldWriter: FieldNameWriter) : TypeAdapter<ImageProxyBundle>(),
    GeneratedAdapter {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ImageProxyBundle?) {
        if(value == null) {
            writer.nullValue(); return
        }
        // field names are written by their numeric keys in the name table
        writer.beginObject()
        value.let { _value ->
            if(_value.channelSettings != null) {
                fieldWriter.writeFieldName(writer, 121)
                val _field = _value.channelSettings
                TypeAdapterResolver.adapterFor(gson, ChannelSettings::class.java, _field).write(writer, _field)
            }

            if(_value.operationList != null) {
                fieldWriter.writeFieldName(writer, 142)
                val _field = _value.operationList
                // The list needs a type token rather than a class, so that its element type is
                // available when an adapter is picked.
                TypeAdapterResolver.adapterForType(gson, ListTypeToken(), _field).write(writer, _field)
            }

            if(_value.thresholdSettings != null) {
                fieldWriter.writeFieldName(writer, 197)
                val _field = _value.thresholdSettings
                TypeAdapterResolver.adapterFor(gson, ThresholdSettings::class.java, _field).write(writer, _field)
            }
        }
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): ImageProxyBundle? {
        if(`in`.peek() == JsonToken.NULL) {
            `in`.skipValue(); return null
        }
        val ret = ImageProxyBundle()
        `in`.beginObject()
        while(`in`.hasNext()) {
            // fieldReader maps the JSON name to its numeric key
            when(fieldReader.readFieldIndex(`in`)) {
                111 -> {
                    val _isNotNull = `in`.peek() != JsonToken.NULL
                    // Every nested branch consumes a JSON null itself and clears the field, so the
                    // reader is left on the next name.
                    if(_isNotNull) { ret.operationList = gson.getAdapter(ListTypeToken()).read(`in`) } else { `in`.nextNull(); ret.operationList = null }
                }
                172 -> {
                    val _isNotNull = `in`.peek() != JsonToken.NULL
                    // Delegates to whatever adapter the Gson instance has registered for
                    // ChannelSettings, so nested objects follow that adapter's own rules for null
                    // and unknown fields.
                    if(_isNotNull) { ret.channelSettings = gson.getAdapter(ChannelSettings::class.java).read(`in`) } else { `in`.nextNull(); ret.channelSettings = null }
                }
                98 -> {
                    val _isNotNull = `in`.peek() != JsonToken.NULL
                    if(_isNotNull) { ret.thresholdSettings = gson.getAdapter(ThresholdSettings::class.java).read(`in`) } else { `in`.nextNull(); ret.thresholdSettings = null }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return ret
    }
}

/*
 * Defines a payload of three nullable strings and the Gson TypeAdapters that turn it and several
 * related types into JSON objects and back. Each adapter writes a JSON null for a null value.
 * Otherwise it opens an object, emits each field name through fieldWriter by a numeric key, skips
 * null optional fields and closes the object. Reading walks the object's names, turns each into a
 * number with fieldReader, dispatches on it and skips names it does not know. For every field, the
 * number matched on read is not the one used on write, so a change on one side does not carry over
 * to the other. String fields accept booleans as text, and nested types go through the Gson
 * instance's adapters.
 */
package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable

/**
 * Each property defaults to null, so the no-argument constructor used by the adapter's read gives
 * an empty payload that read then fills field by field.
 */
data class CardReportPayload(
    var type: String? = null,
    var modelCode: String? = null,
    var documentCode: String? = null
) : JsonConverter(), Serializable {

    /**
     * Serialises CardReportPayload. gson is held but not used by either method here, because every
     * field is a plain string.
     */
    class PayloadAdapter(private val gson: Gson,
        private val fieldReader: FieldNameReader,
        private val fieldWriter: FieldNameWriter) :
        TypeAdapter<CardReportPayload>(), GeneratedAdapter {

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: CardReportPayload?) {
            // A null payload becomes a bare JSON null rather than an empty object, and nothing
            // else is written.
            if(value == null) {
                writer.nullValue(); return
            }
            // field names are written by their numeric keys in the name table
            writer.beginObject()
            value.let { _value ->
                if(_value.documentCode != null) {
                    // The numeric keys are written in a fixed order, so the output always lists
                    // documentCode, then modelCode, then type.
                    fieldWriter.writeFieldName(writer, 90)
                    writer.value(_value.documentCode)
                }

                if(_value.modelCode != null) {
                    fieldWriter.writeFieldName(writer, 8)
                    writer.value(_value.modelCode)
                }

                if(_value.type != null) {
                    fieldWriter.writeFieldName(writer, 145)
                    writer.value(_value.type)
                }
            }
            writer.endObject()
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): CardReportPayload? {
            // A JSON null in place of the object is consumed with skipValue so the reader moves
            // past it, and the result is null rather than an empty payload.
            if(reader.peek() == JsonToken.NULL) { reader.skipValue(); return null }
            // Starts from all-null defaults, so any field missing from the JSON stays null, and an
            // empty object yields a payload with every field null.
            val ret = CardReportPayload()
            reader.beginObject()
            while(reader.hasNext()) {
                // fieldReader maps the JSON name to its numeric key
                when(fieldReader.readFieldIndex(reader)) {
                    4 -> {
                        // The null check is made before the value is consumed, because the later
                        // nextNull call depends on it.
                        val _isNotNull = reader.peek() != JsonToken.NULL
                        run {
                            if(_isNotNull) { ret.documentCode = run {
                                // A boolean token is stored as its text, so true becomes "true".
                                // Gson's nextString also returns numbers as text, so 42 becomes
                                // "42", while an object or array here makes nextString throw.
                                if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                            } ; return@run }
                            ret.documentCode = null
                        }
                        // A JSON null has to be consumed explicitly. Otherwise the reader would
                        // still sit on it when the loop asks fieldReader for the next name.
                        if(!_isNotNull) { reader.nextNull() }
                    }
                    112 -> {
                        val _isNotNull = reader.peek() != JsonToken.NULL
                        run {
                            if(_isNotNull) { ret.modelCode = run {
                                if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                            } ; return@run }
                            ret.modelCode = null
                        }
                        if(!_isNotNull) { reader.nextNull() }
                    }
                    181 -> {
                        val _isNotNull = reader.peek() != JsonToken.NULL
                        run {
                            if(_isNotNull) { ret.type = run {
                                if(reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                            } ; return@run }
                            ret.type = null
                        }
                        if(!_isNotNull) { reader.nextNull() }
                    }
                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace so the caller's reader ends up just past this object.
            reader.endObject()
            return ret
        }
    }
    /**
     * Handles values typed as Any. Writing emits an empty object {} for any non-null value
     * whatever its contents, so no data is written.
     */
    class ConverterAdapter(
        private val gson: Gson,
        private val fieldReader: FieldNameReader,
        private val fieldWriter: FieldNameWriter) : TypeAdapter<Any>(),
        GeneratedAdapter {
        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: Any?) {
            if(value == null) { writer.nullValue(); return }
            writer.beginObject()
            writer.endObject()
        }

        @Throws(IOException::class)
        override fun read(`in`: JsonReader): Any? {
            // A JSON null is skipped and gives null. Any other value has its consumption handed to
            // JsonConverter.read together with the same fieldReader.
            if(`in`.peek() == JsonToken.NULL) { `in`.skipValue(); return null }
            val ret = JsonConverter()
            JsonConverter.read(`in`, fieldReader)
            return ret
        }

        /**
         * Serialises ResultPayload's two optional strings, code and description, with the same
         * omit-if-null writing and boolean-tolerant reading as the payload adapter.
         */
        class ResultPayloadAdapter(
            private val gson: Gson,
            private val fieldReader: FieldNameReader,
            private val fieldWriter: FieldNameWriter) : TypeAdapter<ResultPayload>(),
            GeneratedAdapter {
            @Throws(IOException::class)
            override fun write(writer: JsonWriter, value: ResultPayload?) {
                if(value == null) {
                    writer.nullValue(); return
                }
                writer.beginObject()
                value.let { _value ->
                    if(_value.code != null) {
                        // A null code or description is left out, so a ResultPayload with both
                        // null serialises to {}.
                        fieldWriter.writeFieldName(writer, 219)
                        writer.value(_value.code)
                    }

                    if(_value.description != null) {
                        fieldWriter.writeFieldName(writer, 184)
                        writer.value(_value.description)
                    }
                }
                writer.endObject()
            }

            @Throws(IOException::class)
            override fun read(`in`: JsonReader): ResultPayload? {
                if(`in`.peek() == JsonToken.NULL) {
                    `in`.skipValue(); return null
                }
                val ret = ResultPayload()
                `in`.beginObject()
                while(`in`.hasNext()) {
                    when(fieldReader.readFieldIndex(`in`)) {
                        // An unknown name falls through to skipValue, which skips a nested object
                        // or array as a whole and keeps the loop aligned on names.
                        44 -> {
                            val _isNotNull = `in`.peek() != JsonToken.NULL
                            run {
                                if(_isNotNull) { ret.code = run {
                                    if(`in`.peek() != JsonToken.BOOLEAN) `in`.nextString() else `in`.nextBoolean().toString()
                                } ; return@run }
                                ret.code = null
                            }
                            if(!_isNotNull) { `in`.nextNull() }
                        }
                        240 -> {
                            val _isNotNull = `in`.peek() != JsonToken.NULL
                            run {
                                if(_isNotNull) { ret.description = run {
                                    if(`in`.peek() != JsonToken.BOOLEAN) `in`.nextString() else `in`.nextBoolean().toString()
                                } ; return@run }
                                ret.description = null
                            }
                            if(!_isNotNull) { `in`.nextNull() }
                        }
                        else -> `in`.skipValue()
                    }
                }
                `in`.endObject()
                return ret
            }
        }
    }
    /**
     * Serialises TransformationDetails. Its three string fields and the id and userType fields are
     * optional, while the two flags are always written.
     */
    class TransformationDetailsAdapter(
        private val gson: Gson,
        private val fieldReader: FieldNameReader,
        private val fieldWriter: FieldNameWriter) : TypeAdapter<TransformationDetails>(),
        GeneratedAdapter {
        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: TransformationDetails?) {
            if(value == null) {
                writer.nullValue(); return
            }
            writer.beginObject()
            value.let { _value ->
                if(_value.errorCode != null) {
                    fieldWriter.writeFieldName(writer, 199)
                    writer.value(_value.errorCode)
                }

                if(_value.id != null) {
                    fieldWriter.writeFieldName(writer, 10)
                    val _field = _value.id
                    // The id goes through TypeAdapterResolver with the boxed Long class and the
                    // runtime value. The read side instead asks Gson directly for the boxed Long
                    // adapter.
                    TypeAdapterResolver.adapterFor(gson, Long::class.javaObjectType, _field).write(writer, _field)
                }

                // Unlike the optional fields, isGdprCompleted and isUserTokenReady are written
                // with no null check, so both names always appear in the output.
                fieldWriter.writeFieldName(writer, 91)
                writer.value(_value.isGdprCompleted)
                fieldWriter.writeFieldName(writer, 71)
                writer.value(_value.isUserTokenReady)
                if(_value.ivrCode != null) {
                    fieldWriter.writeFieldName(writer, 217)
                    writer.value(_value.ivrCode)
                }

                if(_value.userType != null) {
                    fieldWriter.writeFieldName(writer, 157)
                    val _field = _value.userType
                    TypeAdapterResolver.adapterFor(gson, UserType::class.java, _field).write(writer, _field)
                }
            }
            writer.endObject()
        }

        @Throws(IOException::class)
        override fun read(`in`: JsonReader): TransformationDetails? {
            if(`in`.peek() == JsonToken.NULL) {
                `in`.skipValue(); return null
            }
            val ret = TransformationDetails()
            `in`.beginObject()
            while(`in`.hasNext()) {
                when(fieldReader.readFieldIndex(`in`)) {
                    3 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        run {
                            if(_isNotNull) { ret.ivrCode = run {
                                if(`in`.peek() != JsonToken.BOOLEAN) `in`.nextString() else `in`.nextBoolean().toString()
                            } ; return@run }
                            ret.ivrCode = null
                        }
                        if(!_isNotNull) { `in`.nextNull() }
                    }
                    45 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        run {
                            if(_isNotNull) { ret.errorCode = run {
                                if(`in`.peek() != JsonToken.BOOLEAN) `in`.nextString() else `in`.nextBoolean().toString()
                            } ; return@run }
                            ret.errorCode = null
                        }
                        if(!_isNotNull) { `in`.nextNull() }
                    }
                    75 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        // A JSON null resets id to null explicitly, because it is consumed here
                        // rather than in a shared step after the branch.
                        if(_isNotNull) { ret.id = gson.getAdapter(Long::class.javaObjectType).read(`in`) } else { `in`.nextNull(); ret.id = null }
                    }
                    79 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        // A JSON null is consumed but not assigned, so isGdprCompleted keeps the
                        // value the fresh TransformationDetails started with. isUserTokenReady
                        // below behaves the same way.
                        if(_isNotNull) { ret.isGdprCompleted = gson.getAdapter(Boolean::class.javaObjectType).read(`in`) } else { `in`.nextNull() }
                    }
                    109 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        if(_isNotNull) { ret.isUserTokenReady = gson.getAdapter(Boolean::class.javaObjectType).read(`in`) } else { `in`.nextNull() }
                    }
                    114 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        // userType is read through whatever adapter the Gson instance resolves for
                        // UserType, and a JSON null sets it back to null.
                        if(_isNotNull) { ret.userType = gson.getAdapter(UserType::class.java).read(`in`) } else { `in`.nextNull(); ret.userType = null }
                    }
                    else -> `in`.skipValue()
                }
            }
            `in`.endObject()
            return ret
        }
    }
    class ChannelSettingsAdapter(
        private val gson: Gson,
        private val fieldReader: FieldNameReader,
        private val fieldWriter: FieldNameWriter) : TypeAdapter<ChannelSettings>(),
        GeneratedAdapter {
        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: ChannelSettings?) {
            if(value == null) {
                writer.nullValue(); return
            }
            writer.beginObject()
            value.let { _value ->
                fieldWriter.writeFieldName(writer, 16)
                // Both flags are written on every call with no null check, pushEnabled first and
                // smsEnabled second.
                writer.value(_value.pushEnabled)
                fieldWriter.writeFieldName(writer, 12)
                writer.value(_value.smsEnabled)
            }
            writer.endObject()
        }

        @Throws(IOException::class)
        override fun read(`in`: JsonReader): ChannelSettings? {
            if(`in`.peek() == JsonToken.NULL) {
                `in`.skipValue(); return null
            }
            val ret = ChannelSettings()
            `in`.beginObject()
            while(`in`.hasNext()) {
                when(fieldReader.readFieldIndex(`in`)) {
                    59 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        // Booleans are read through Gson's boxed Boolean adapter. A JSON null is
                        // consumed and leaves the flag at the value ChannelSettings() gave it.
                        if(_isNotNull) { ret.smsEnabled = gson.getAdapter(Boolean::class.javaObjectType).read(`in`) } else { `in`.nextNull() }
                    }
                    20 -> {
                        val _isNotNull = `in`.peek() != JsonToken.NULL
                        if(_isNotNull) { ret.pushEnabled = gson.getAdapter(Boolean::class.javaObjectType).read(`in`) } else { `in`.nextNull() }
                    }
                    else -> `in`.skipValue()
                }
            }
            `in`.endObject()
            return ret
        }
    }
}

/*
 * Converts TransferRequest to and from JSON with Gson, naming properties by numeric ids instead of
 * Kotlin names. On write, FieldNameWriter turns each id into the JSON name before the value is
 * emitted. On read, FieldIdReader turns each JSON name into an id, which a when block maps to a
 * property. A null request is written and read as JSON null. The write ids and the read ids are
 * separate tables: amount goes out as 50 but comes in as 12, and 50 on the read side sets
 * beneficiarySurname. Any change to one side therefore needs the matching change in the other
 * mapping.
 */
package o

import app.TransferRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Gson adapter for [TransferRequest] that reads and writes fields by numeric ids.
 */
class TransferRequestAdapter(
    private val gson: Gson,
    private val fieldIdReader: FieldIdReader,
    private val fieldNameWriter: FieldNameWriter,
) : TypeAdapter<TransferRequest?>(), AdapterMarker {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: TransferRequest?) {
        // A null request becomes a bare JSON null, with no object and no field names.
        if (value == null) {
            writer.nullValue()
            return
        }
        val src: TransferRequest = value
        val fwr: FieldNameWriter = this.fieldNameWriter
        // Properties go out in this fixed order, each under its write id. For example,
        // beneficiaryIBAN is written as 203 but read from 81, and remitterMsisdn is written as 236
        // but read from 103.
        writer.beginObject()
        // Every field is written; null values go through JsonWriter.value(null)
        if (src as Any !== src.amount) {
            fwr.writeFieldName(writer, 50)
            writer.value(src.amount)
        }

        if (src as Any !== src.beneficiaryIBAN) {
            fwr.writeFieldName(writer, 203)
            writer.value(src.beneficiaryIBAN)
        }

        if (src as Any !== src.beneficiaryName) {
            fwr.writeFieldName(writer, 39)
            writer.value(src.beneficiaryName)
        }

        if (src as Any !== src.beneficiaryPan) {
            fwr.writeFieldName(writer, 25)
            writer.value(src.beneficiaryPan)
        }

        if (src as Any !== src.beneficiarySurname) {
            fwr.writeFieldName(writer, 120)
            writer.value(src.beneficiarySurname)
        }

        if (src as Any !== src.fee) {
            fwr.writeFieldName(writer, 18)
            writer.value(src.fee)
        }

        if (src as Any !== src.qrCodeIdentifier) {
            fwr.writeFieldName(writer, 213)
            writer.value(src.qrCodeIdentifier)
        }

        if (src as Any !== src.qrCodeNickname) {
            fwr.writeFieldName(writer, 20)
            writer.value(src.qrCodeNickname)
        }

        if (src as Any !== src.remitterEmail) {
            fwr.writeFieldName(writer, 190)
            writer.value(src.remitterEmail)
        }

        if (src as Any !== src.remitterFiscalCode) {
            fwr.writeFieldName(writer, 70)
            writer.value(src.remitterFiscalCode)
        }

        if (src as Any !== src.remitterMsisdn) {
            fwr.writeFieldName(writer, 236)
            writer.value(src.remitterMsisdn)
        }

        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): TransferRequest? {
        // A JSON null is consumed with skipValue so the reader moves past it, and the result is
        // null rather than an empty request.
        if (reader.peek() === JsonToken.NULL) {
            reader.skipValue()
            return null
        }
        // A fresh request is built on every call. Properties whose ids do not appear in the JSON
        // keep whatever TransferRequest's constructor gives them.
        val instance: TransferRequest? = TransferRequest()
        reader.beginObject()
        while (reader.hasNext()) {
            // readId consumes the property name, so the reader is then positioned on that
            // property's value, which each branch must consume.
            val _field: Int = this.fieldIdReader.readId(reader)
            // The null case is decided before dispatch. Each branch then calls nextNull on a JSON
            // null and sets its property to null, which keeps the reader in step for the next
            // name.
            val exec: Boolean = reader.peek() !== JsonToken.NULL
            when (_field) {
                12 -> if (exec) {
                    // Boolean tokens are stored as "true" or "false". Any other token goes to
                    // Gson's nextString, which returns a number's text, so 10.5 becomes "10.5".
                    // nextString throws on an object or array.
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.amount = reader.nextString()
                    } else {
                        instance?.amount = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.amount = null
                }

                81 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.beneficiaryIBAN = reader.nextString()
                    } else {
                        instance?.beneficiaryIBAN = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.beneficiaryIBAN = null
                }

                103 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.remitterMsisdn = reader.nextString()
                    } else {
                        instance?.remitterMsisdn = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.remitterMsisdn = null
                }

                107 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.beneficiaryPan = reader.nextString()
                    } else {
                        instance?.beneficiaryPan = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.beneficiaryPan = null
                }

                // On the read side, id 50 fills beneficiarySurname, which is written as 120.
                50 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.beneficiarySurname = reader.nextString()
                    } else {
                        instance?.beneficiarySurname = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.beneficiarySurname = null
                }

                153 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.fee = reader.nextString()
                    } else {
                        instance?.fee = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.fee = null
                }

                179 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.qrCodeNickname = reader.nextString()
                    } else {
                        instance?.qrCodeNickname = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.qrCodeNickname = null
                }

                184 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.beneficiaryName = reader.nextString()
                    } else {
                        instance?.beneficiaryName = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.beneficiaryName = null
                }

                193 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.remitterEmail = reader.nextString()
                    } else {
                        instance?.remitterEmail = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.remitterEmail = null
                }

                197 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.remitterFiscalCode = reader.nextString()
                    } else {
                        instance?.remitterFiscalCode = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.remitterFiscalCode = null
                }

                // Id 49 fills qrCodeIdentifier, which is written as 213. Ids matching no branch
                // fall to skipValue, so unknown properties are ignored.
                49 -> if (exec) {
                    if (reader.peek() !== JsonToken.BOOLEAN) {
                        instance?.qrCodeIdentifier = reader.nextString()
                    } else {
                        instance?.qrCodeIdentifier = reader.nextBoolean().toString()
                    }
                } else reader.nextNull().also {
                    instance?.qrCodeIdentifier = null
                }

                else -> reader.skipValue()
            }
        }
        // If an id appears twice, the later value overwrites the earlier one before the object is
        // closed and the instance is returned.
        reader.endObject()
        return instance
    }
}

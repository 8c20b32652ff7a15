/*
 * Converts PaymentDetails to and from a JSON object for Gson, with every property carried as a
 * nullable string. Writing emits seven name/value pairs in a fixed order, each name produced by
 * fieldWriter from a numeric code. Reading asks fieldIndex for a numeric code for each incoming
 * name and assigns the matching property. The write codes and the read codes are different sets of
 * numbers, so each side relies only on its own helper.
 */
package o

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class PaymentDetailsAdapter(
    private val gson: Gson,
    private val fieldIndex: FieldIndex,
    private val fieldWriter: FieldWriter
) : TypeAdapter<PaymentDetails?>(), AdapterSupport {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, details: PaymentDetails?) {
        // A null object becomes a bare JSON null rather than an empty object, and read turns that
        // null back into null.
        if (details == null) {
            writer.nullValue()
            return
        }

        val nameWriter = fieldWriter
        // Pairs are written in this order. A null property still goes through writer.value, which
        // Gson writes as a JSON null, or drops together with its name when the writer does not
        // serialize nulls.
        writer.beginObject()

        nameWriter.writeName(writer, 201)
        writer.value(details.accountNumber)

        nameWriter.writeName(writer, 189)
        writer.value(details.bankCode)

        nameWriter.writeName(writer, 35)
        writer.value(details.taxCode)

        nameWriter.writeName(writer, 194)
        writer.value(details.ipAddress)

        nameWriter.writeName(writer, 64)
        writer.value(details.merchantSystem)

        nameWriter.writeName(writer, 58)
        writer.value(details.pin)

        nameWriter.writeName(writer, 84)
        writer.value(details.terminalId)

        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): PaymentDetails? {
        // skipValue consumes the null token so the reader is left on whatever follows.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue()
            return null
        }

        // A property whose name never appears keeps whatever PaymentDetails() gives it.
        val details = PaymentDetails()
        val indexer = fieldIndex
        reader.beginObject()
        while (reader.hasNext()) {
            // The next peek is taken as the value, so readIndex has to leave the reader past the
            // property name.
            val index = indexer.readIndex(reader)
            val hasValue = reader.peek() != JsonToken.NULL
            // Any code not listed below falls to skipValue, which discards the whole value,
            // including nested objects or arrays.
            when (index) {
                89 -> {
                    if (hasValue) {
                        // Strings and numbers come through nextString, and a boolean is turned
                        // into text, so true is stored as "true" and 42 as "42".
                        details.merchantSystem = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        // nextNull still has to consume the token; otherwise the next pass of the
                        // loop would read the null as a property name.
                        details.merchantSystem = null
                        reader.nextNull()
                    }

                }
                97 -> {
                    if (hasValue) {
                        details.taxCode = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.taxCode = null
                        reader.nextNull()
                    }

                }
                110 -> {
                    if (hasValue) {
                        details.pin = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.pin = null
                        reader.nextNull()
                    }

                }
                133 -> {
                    if (hasValue) {
                        details.ipAddress = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.ipAddress = null
                        reader.nextNull()
                    }

                }
                152 -> {
                    if (hasValue) {
                        details.bankCode = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.bankCode = null
                        reader.nextNull()
                    }

                }
                196 -> {
                    if (hasValue) {
                        details.terminalId = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.terminalId = null
                        reader.nextNull()
                    }

                }
                243 -> {
                    if (hasValue) {
                        details.accountNumber = if (reader.peek() != JsonToken.BOOLEAN) reader.nextString() else reader.nextBoolean().toString()
                    } else {
                        details.accountNumber = null
                        reader.nextNull()
                    }

                }
                else -> reader.skipValue()
            }
        }

        // This closes the object only after hasNext has reported its end.
        reader.endObject()
        return details
    }
}

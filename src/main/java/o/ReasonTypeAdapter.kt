/*
 * Gson TypeAdapter that maps the PaymentFields key constants to integer codes and back. The
 * injected writer and reader handle the raw number I/O.
 */
package o

import app.PaymentFields.Key.KEY_OWNER_ADDRESS
import app.PaymentFields.Key.KEY_OWNER_FISCAL_CODE
import app.PaymentFields.Key.KEY_OWNER_NAME
import app.PaymentFields.Key.KEY_OWNER_PHONE_NUMBER
import app.PaymentFields.Key.KEY_PAYMENT_REASON
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ReasonTypeAdapter internal constructor(
    private val reader: ReasonCodeReader,
    private val writer: ReasonCodeWriter
) : TypeAdapter<Any?>(), ReasonCodeMapper {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        // A null value is written as JSON null without calling the writer.
        if (value == null) {
            out.nullValue()
            return
        }
        // Keys are matched by identity, and any other value is written as -1.
        val id = if (value === KEY_PAYMENT_REASON) 74 else if (value === KEY_OWNER_FISCAL_CODE) 200 else if (value === KEY_OWNER_ADDRESS) 196 else if (value === KEY_OWNER_NAME) 5 else if (value === KEY_OWNER_PHONE_NUMBER) 125 else -1
        writer.write(out, id)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        val code = this.reader.read(reader)
        // Any code missing from this table reads as null.
        return when (code) {
            239 -> KEY_PAYMENT_REASON
            232 -> KEY_OWNER_FISCAL_CODE
            32 -> KEY_OWNER_ADDRESS
            180 -> KEY_OWNER_NAME
            248 -> KEY_OWNER_PHONE_NUMBER
            else -> null
        }
    }
}

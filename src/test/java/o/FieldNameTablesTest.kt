package o

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.StringReader
import java.io.StringWriter

/** The member names of the generated Gson adapters: what is written under a number reads back. */
class FieldNameTablesTest {

    @Test
    fun writtenNamesReadBackAndUnknownNamesAreSkipped() {
        val out = StringWriter()
        JsonWriter(out).apply {
            beginObject()
            // the address adapter writes city under 85 and reads it under 176
            FieldNameWriter().writeName(this, 85)
            value("Roma")
            endObject()
            flush()
        }
        assertEquals("{\"city\":\"Roma\"}", out.toString())

        val reader = JsonReader(StringReader(out.toString().dropLast(1) + ",\"nope\":1}"))
        reader.beginObject()
        assertEquals(176, FieldNameReader().readIndex(reader))
        reader.skipValue()
        assertEquals(-1, FieldNameReader().nextFieldIndex(reader))
    }
}

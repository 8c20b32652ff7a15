package app

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

enum class ExecutionStatus {
    TO_BE_EXECUTED,
    FAILED,
    COMPLETED,
    COMPLETED_BACKOFFICE,
    BACKOFFICE_PENDING,
    FAILED_BACKOFFICE;



    /**
     * Both methods work on one JSON object, whose braces are opened and closed here around the
     * fields.
     */
    class StatusModel:CameraSettings() {

        // Writes the fields of this object wrapped in a JSON object
        @Throws(IOException::class)
        fun writeTo(gson: Gson, out: JsonWriter, value: JsonFieldWriter) {
            out.beginObject()
            writeFields(out, value)
            out.endObject()
        }

        // Reads every field of a JSON object into this object
        @Throws(IOException::class)
        fun readFrom(gson: Gson, reader: JsonReader, fieldReader: JsonFieldReader) {
            reader.beginObject()
            // Fields are read in the order they appear, and the field id for each one comes from
            // the field reader.
            while (reader.hasNext()) {
                readField(reader, fieldReader.nextFieldId(reader))
            }
            // endObject only succeeds once every field has been read, so the loop must take up all
            // of them.
            reader.endObject()
        }
    }
}

/*
 * Converts SerialInfo objects to and from JSON for Gson, writing three string properties under
 * numeric name ids. write emits country, number and serialType as ids 132, 168 and 26 through the
 * FieldNameWriter. read takes ids from the FieldNameReader and maps 204 to country, 220 to
 * serialType and 238 to number, skipping every other id. Unlike FilterTypeAdapter, values are
 * written and read directly on the JSON stream rather than through Gson adapters.
 */
package app;

import o.GeneratedTypeAdapter;
import o.FieldNameWriter;
import o.FieldNameReader;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Property names are written and read as numeric ids through the name writer and reader.
public final class LimiterTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public LimiterTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        SerialInfo serialInfo = (SerialInfo) value;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        if ((Object) serialInfo != serialInfo.country) {
            nameWriter.writeName(jsonWriter, 132);
            // JsonWriter.value on a null String writes a JSON null.
            jsonWriter.value(serialInfo.country);
        }
        if ((Object) serialInfo != serialInfo.number) {
            nameWriter.writeName(jsonWriter, 168);
            jsonWriter.value(serialInfo.number);
        }
        if ((Object) serialInfo != serialInfo.serialType) {
            nameWriter.writeName(jsonWriter, 26);
            jsonWriter.value(serialInfo.serialType);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed and null returned, so no empty SerialInfo is created.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SerialInfo serialInfo = new SerialInfo();
        FieldNameReader nameReader = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameReader.nextNameIndex(jsonReader);
            // Checked before the value is read, so a JSON null sets the matching field to null via
            // nextNull instead of being read as a string.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 204) {
                if (nameIndex != 220) {
                    if (nameIndex != 238) {
                        // Unrecognised ids are skipped along with their whole value.
                        jsonReader.skipValue();
                    } else if (hasValue) {
                        serialInfo.number = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        serialInfo.number = null;
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    serialInfo.serialType = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    serialInfo.serialType = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                // A boolean token is accepted and stored as its text, so true becomes the string
                // "true"; any other non-null token goes through nextString, which also returns
                // numbers as text.
                serialInfo.country = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
            } else {
                serialInfo.country = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return serialInfo;
    }
}

/*
 * Gson adapter that converts a TextEntry to and from a JSON object. Property names are handled as
 * numeric indices through the supplied name writer and reader. Writing uses index 253 for id and
 * 161 for text. Reading maps index 249 to id and 253 to text, and skips any other property.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CameraDeviceAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader fieldNames;
    private FieldNameWriter helper;

    public CameraDeviceAdapter(Gson gson, FieldNameReader fieldNames, FieldNameWriter helper) {
        this.gson = gson;
        this.fieldNames = fieldNames;
        this.helper = helper;
    }


    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value is written as JSON null, not as an empty object.
        if (value == null) {
            out.nullValue();
            return;
        }

        TextEntry instance = (TextEntry) value;
        FieldNameWriter names = helper;
        out.beginObject();
        // Reference comparisons: every field is written, null values included
        if ((Object) instance != instance.id) {
            names.writeName(out, 253);
            out.value(instance.id);
        }
        if ((Object) instance != instance.text) {
            names.writeName(out, 161);
            out.value(instance.text);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Consumes the JSON null and returns no instance.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        TextEntry instance = new TextEntry();
        FieldNameReader names = fieldNames;
        in.beginObject();
        while (in.hasNext()) {
            int index = names.readIndex(in);
            boolean notNull = in.peek() != JsonToken.NULL;
            if (index == 249) {
                if (notNull) {
                    // A boolean value is stored as the string "true" or "false"; any other
                    // non-null token is read with nextString.
                    instance.id = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    continue;
                }
                // An explicit null clears the field, and the shared nextNull below consumes the
                // token.
                instance.id = null;
            } else if (index == 253) {
                if (notNull) {
                    instance.text = in.peek() != JsonToken.BOOLEAN ? in.nextString()
                            : Boolean.toString(in.nextBoolean());
                    continue;
                }
                instance.text = null;
            } else {
                // Unknown properties are skipped, so extra fields in the input are ignored.
                in.skipValue();
                continue;
            }
            in.nextNull();
        }
        in.endObject();
        return instance;
    }
}

/*
 * Converts CameraSettings to and from JSON for Gson. A null value is written as JSON null, and a
 * JSON null is read back as a null reference. Any other value is handled by the object's own
 * writeTo and readFrom methods, which receive the configured field-name writer or reader.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CameraSettingsTypeAdapter extends TypeAdapter<CameraSettings>
        implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader readFilter;
    private FieldNameWriter writeSerializer;

    public CameraSettingsTypeAdapter(Gson gson,
                                     FieldNameReader readFilter,
                                     FieldNameWriter serializer) {
        this.gson = gson;
        this.readFilter = readFilter;
        this.writeSerializer = serializer;
    }

    @Override
    public final void write(JsonWriter out, CameraSettings value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        value.writeTo(out, writeSerializer);
    }

    @Override
    public final CameraSettings read(JsonReader in) throws IOException {
        // The null token must be consumed before returning. Otherwise the reader stays positioned
        // on it for whatever reads next.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CameraSettings settings = new CameraSettings();
        settings.readFrom(in, readFilter);

        return settings;

    }
}

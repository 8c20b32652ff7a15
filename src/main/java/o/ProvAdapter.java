/*
 * Adapts GeoArea values for Gson by handling top-level null itself and otherwise passing the whole
 * object to GeoArea's own writeJson and readJson, along with the Gson instance and the shared name
 * writer or name reader.
 */
package o;

import app.GeoArea;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ProvAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public ProvAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
        this.gson = gson;
        this.nameReader = enumeration;
        this.nameWriter = enumeration2;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((GeoArea) value).writeJson(this.gson, out, this.nameWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed here, so readJson runs only when a value follows, and a fresh
        // GeoArea is filled and returned for it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        GeoArea province = new GeoArea();
        province.readJson(this.gson, in, this.nameReader);
        return province;
    }
}

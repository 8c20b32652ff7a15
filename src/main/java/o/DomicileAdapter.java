/*
 * Serializes Domicile, which pairs a nested DomicileRecord address with a Boolean flag, as a JSON
 * object. write names each member through the name writer by index and passes the address to an
 * adapter obtained from AdapterLookup. read maps member names to indices with the name reader and
 * decodes the address and the flag with Gson's adapters for DomicileRecord and Boolean. A
 * top-level JSON null becomes a null Domicile.
 */
package o;

import app.Domicile;
import app.DomicileRecord;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DomicileAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public DomicileAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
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

        Domicile realm_content = (Domicile) value;
        Gson gson2 = this.gson;
        FieldNameWriter enumeration = this.nameWriter;
        out.beginObject();
        // always true: every field is written, null included; names are written by index
        if ((Object) realm_content != realm_content.domicileAddress) {
            enumeration.writeName(out, 22);
            // The nested record is written by whatever adapter AdapterLookup returns for
            // DomicileRecord and this value, so its member layout is defined there, not here.
            AdapterLookup.adapterForClass(gson2, DomicileRecord.class, realm_content.domicileAddress).write(out, realm_content.domicileAddress);
        }
        if ((Object) realm_content != realm_content.domicileMatchesResidence) {
            enumeration.writeName(out, 83);
            // domicileMatchesResidence is a Boolean object, and JsonWriter.value(Boolean) writes
            // JSON null when it is null.
            out.value(realm_content.domicileMatchesResidence);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        Domicile domicile = new Domicile();
        Gson gson2 = this.gson;
        FieldNameReader enumeration = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // the name reader maps each field name to an index
            int realm_idx = enumeration.nextFieldIndex(jsonReader);
            boolean not_null = jsonReader.peek() != JsonToken.NULL;
            switch (realm_idx) {
                // Index 15 is the flag and 160 the address; write uses 83 and 22 for the same
                // fields.
                case 15:
                    if (not_null) {
                        // Gson's Boolean adapter also accepts a string token and parses it, so
                        // "true" becomes Boolean.TRUE.
                        domicile.domicileMatchesResidence = gson2.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        domicile.domicileMatchesResidence = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 160:
                    if (not_null) {
                        domicile.domicileAddress = gson2.getAdapter(DomicileRecord.class).read(jsonReader);
                        break;
                    } else {
                        domicile.domicileAddress = null;
                        jsonReader.nextNull();
                        break;
                    }
                // Unknown members are skipped, and absent ones leave the new Domicile's defaults
                // untouched.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return domicile;
    }
}

/*
 * Reads and writes FlowInfo as a JSON object with an Integer flow and a string id. write names
 * each member through the name writer by index and sends flow through an Integer adapter obtained
 * from AdapterLookup. read maps each name to an index with the name reader and uses Gson's Integer
 * adapter for flow. A top-level JSON null yields a null FlowInfo.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FlowInfoAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public FlowInfoAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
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

        FlowInfo realm_content = (FlowInfo) value;
        Gson gson2 = this.gson;
        FieldNameWriter enumeration = this.nameWriter;
        out.beginObject();
        // always true: every field is written, null included; names are written by index
        if ((Object) realm_content != realm_content.flow) {
            enumeration.writeName(out, 66);
            // flow is an Integer object and may be null; it is written by the adapter
            // AdapterLookup returns for Integer and this value, rather than by out.value.
            AdapterLookup.adapterForClass(gson2, Integer.class, realm_content.flow).write(out, realm_content.flow);
        }
        if ((Object) realm_content != realm_content.id) {
            enumeration.writeName(out, 253);
            out.value(realm_content.id);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        FlowInfo flowInfo = new FlowInfo();
        Gson gson2 = this.gson;
        FieldNameReader enumeration = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // the name reader maps each field name to an index
            int realm_idx = enumeration.nextFieldIndex(in);
            boolean not_null = in.peek() != JsonToken.NULL;
            switch (realm_idx) {
                // flow is read under 135 here but written under 66; id is 249 here and 253 in
                // write, the same pair ConnectionParamsAdapter uses for its id.
                case 135:
                    if (not_null) {
                        // Gson's Integer adapter also accepts a quoted number, so "7" becomes 7,
                        // while a fractional or non-numeric value raises JsonSyntaxException.
                        flowInfo.flow = gson2.getAdapter(Integer.class).read(in);
                        break;
                    } else {
                        flowInfo.flow = null;
                        in.nextNull();
                        break;
                    }
                case 249:
                    if (not_null) {
                        flowInfo.id = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        flowInfo.id = null;
                        in.nextNull();
                        break;
                    }
                // Unrecognized members are skipped; absent ones keep the values new FlowInfo()
                // gave them.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return flowInfo;
    }
}

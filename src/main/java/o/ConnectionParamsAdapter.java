/*
 * Maps ConnectionParams to and from a JSON object with four string members and one list of
 * signatures. write emits id, name, signatures, token and url in that order, each under a name
 * that the name writer chooses by index. The list is handed to an adapter obtained from
 * AdapterLookup for the SignatureListType token. read loops over the members, turns each name into
 * an index with the name reader and dispatches on it, passing the list to Gson's adapter for the
 * same token. A top-level JSON null maps to a null object both ways.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public final class ConnectionParamsAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public ConnectionParamsAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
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

        ConnectionParams realm_content = (ConnectionParams) value;
        Gson gson2 = this.gson;
        FieldNameWriter enumeration = this.nameWriter;
        out.beginObject();
        // always true: every field is written, null included; names are written by index
        if ((Object) realm_content != realm_content.id) {
            enumeration.writeName(out, 253);
            out.value(realm_content.id);
        }
        if ((Object) realm_content != realm_content.name) {
            enumeration.writeName(out, 241);
            out.value(realm_content.name);
        }
        if ((Object) realm_content != realm_content.signatures) {
            enumeration.writeName(out, 1);
            // Unlike the string fields, the list is not written directly: the adapter that
            // AdapterLookup returns for the SignatureListType token and this value writes it,
            // nested under the name just emitted.
            AdapterLookup.adapterForType(gson2, new SignatureListType(), realm_content.signatures).write(out, realm_content.signatures);
        }
        if ((Object) realm_content != realm_content.token) {
            enumeration.writeName(out, 222);
            out.value(realm_content.token);
        }
        if ((Object) realm_content != realm_content.url) {
            enumeration.writeName(out, 107);
            out.value(realm_content.url);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        ConnectionParams connectionParams = new ConnectionParams();
        Gson gson2 = this.gson;
        FieldNameReader enumeration = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // the name reader maps each field name to an index
            int realm_idx = enumeration.nextFieldIndex(in);
            // This is computed before the switch, so even the default branch has already peeked;
            // skipValue there then consumes either a null or a whole value.
            boolean not_null = in.peek() != JsonToken.NULL;
            switch (realm_idx) {
                // Read indices differ from the ones write uses: name is written under 241 but read
                // under case 6, and id is written under 253 but read under 249.
                case 6:
                    if (not_null) {
                        // Booleans are kept as their text, for example false becomes "false"; a
                        // JSON object or array in this position makes nextString throw.
                        connectionParams.name = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        connectionParams.name = null;
                        in.nextNull();
                        break;
                    }
                case 131:
                    if (not_null) {
                        connectionParams.url = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        connectionParams.url = null;
                        in.nextNull();
                        break;
                    }
                case 156:
                    if (not_null) {
                        // Gson caches adapters per type token, so repeated getAdapter calls
                        // resolve to the same adapter. The result is cast to ArrayList, so the
                        // token's type must deserialize to an ArrayList or a ClassCastException
                        // follows.
                        connectionParams.signatures = (ArrayList) gson2.getAdapter(new SignatureListType()).read(in);
                        break;
                    } else {
                        connectionParams.signatures = null;
                        in.nextNull();
                        break;
                    }
                case 211:
                    if (not_null) {
                        connectionParams.token = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        connectionParams.token = null;
                        in.nextNull();
                        break;
                    }
                case 249:
                    if (not_null) {
                        connectionParams.id = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        connectionParams.id = null;
                        in.nextNull();
                        break;
                    }
                // Unknown member names land here and their values, nested or not, are skipped
                // whole; fields absent from the JSON keep their constructor values.
                default:
                    in.skipValue();
                    break;
            }
        }
        // endObject requires every member to have been consumed, which each branch above does
        // exactly once.
        in.endObject();
        return connectionParams;
    }
}

/*
 * Converts CardAction objects to and from JSON objects with three string members, using Gson's
 * streaming reader and writer. write emits each member under a name that the shared name writer
 * picks by numeric index. read walks the object, asks the name reader for an index for each member
 * name and fills the matching field. A top-level JSON null maps to a null CardAction in both
 * directions. The numbers passed to writeName and the case labels in read follow separate
 * numberings, so a field's two numbers must be changed together with those helpers.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CardActionAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public CardActionAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
        this.gson = gson;
        this.nameReader = enumeration;
        this.nameWriter = enumeration2;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null value is written as JSON null rather than as an empty object, so reading that
        // output back gives null.
        if (value == null) {
            out.nullValue();
            return;
        }

        CardAction realm_content = (CardAction) value;
        FieldNameWriter enumeration = this.nameWriter;
        out.beginObject();
        // always true: every field is written, null included; names are written by index
        if ((Object) realm_content != realm_content.action) {
            enumeration.writeName(out, 182);
            out.value(realm_content.action);
        }
        if ((Object) realm_content != realm_content.cardId) {
            enumeration.writeName(out, 94);
            out.value(realm_content.cardId);
        }
        if ((Object) realm_content != realm_content.crsmId) {
            enumeration.writeName(out, 174);
            out.value(realm_content.crsmId);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the caller's reader is left positioned just past
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        CardAction realm_FileExt = new CardAction();
        FieldNameReader enumeration = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // the name reader maps each field name to an index
            int realm_idx = enumeration.nextFieldIndex(in);
            // This is peeked once, before the switch; the flag then decides between reading a
            // value and consuming the null with nextNull.
            boolean not_null = in.peek() != JsonToken.NULL;
            switch (realm_idx) {
                // Case labels are the name reader's indices, not the numbers write passes to
                // writeName: cardId is written under 94 but read under case 64.
                case 64:
                    if (not_null) {
                        // A JSON boolean is accepted and stored as text, so true becomes "true"; a
                        // JSON number also goes through nextString and is kept as its text, for
                        // example 42 becomes "42".
                        realm_FileExt.cardId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        realm_FileExt.cardId = null;
                        in.nextNull();
                        break;
                    }
                case 187:
                    if (not_null) {
                        realm_FileExt.action = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        realm_FileExt.action = null;
                        in.nextNull();
                        break;
                    }
                case 241:
                    if (not_null) {
                        realm_FileExt.crsmId = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        realm_FileExt.crsmId = null;
                        in.nextNull();
                        break;
                    }
                // Members whose name maps to no known index are skipped whole, so unknown keys are
                // ignored; fields missing from the input keep whatever new CardAction() gave them.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return realm_FileExt;
    }
}

/*
 * Reads and writes CombinedMessage as a JSON object through Gson, using two optional nested
 * properties: birth data and residence address. Property names are not plain strings. On write, a
 * FieldNameWriter emits each name from a numeric id. On read, a FieldNameReader turns each name
 * back into an id, and the adapter dispatches on that id. The Gson instance passed to the
 * constructor supplies the adapters for the nested types in both directions.
 */
package app;


import o.BirthData;
import o.AdapterLookup;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CombinedMessageAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader fieldIdReader;
    private FieldNameWriter nameWriter;

    public CombinedMessageAdapter(Gson gson, FieldNameReader fieldIdReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null message becomes JSON null rather than an empty object, which read turns back into
        // null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        CombinedMessage message = (CombinedMessage) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        if ((Object) message != message.birth) {
            nameWriter.writeName(writer, 2);
            Class<BirthData> birthClass = BirthData.class;
            BirthData birth = message.birth;
            // The adapter is picked from the runtime value, so subclasses of BirthData keep their
            // own fields.
            AdapterLookup.forValue(gson, birthClass, birth).write(writer, birth);
        }
        if ((Object) message != message.residenceAddress) {
            nameWriter.writeName(writer, 34);
            Class<ResidenceAddress> residenceClass = ResidenceAddress.class;
            ResidenceAddress residenceAddress = message.residenceAddress;
            AdapterLookup.forValue(gson, residenceClass, residenceAddress).write(writer, residenceAddress);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader is positioned after this value when null is
            // returned.
            reader.skipValue();
            return null;
        }
        CombinedMessage message = new CombinedMessage();
        Gson gson = this.gson;
        FieldNameReader fieldIdReader = this.fieldIdReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Property names are mapped to numeric ids by the shared name table
            int fieldId = fieldIdReader.readFieldId(reader);
            // Checked before dispatch so that a known property with an explicit JSON null sets its
            // field to null instead of invoking the nested adapter.
            boolean present = reader.peek() != JsonToken.NULL;
            if (fieldId != 7) {
                if (fieldId != 213) {
                    // Unknown ids skip their whole value, including nested objects, so the next
                    // loop pass starts on a property name.
                    reader.skipValue();
                    continue;
                } else if (present) {
                    // Reading uses the adapter for the declared type, so the result is built as a
                    // plain ResidenceAddress even if a subclass was written.
                    message.residenceAddress = gson.getAdapter(ResidenceAddress.class).read(reader);
                    continue;
                } else {
                    message.residenceAddress = null;
                }
            } else if (present) {
                message.birth = gson.getAdapter(BirthData.class).read(reader);
                continue;
            } else {
                message.birth = null;
            }
            // Reached only for a known property whose value is null. The null token must be
            // consumed here, or the next readFieldId would find a value where a name is expected.
            reader.nextNull();
        }
        reader.endObject();
        return message;
    }
}

/*
 * Adapts Toponym by handing the object body to the Toponym itself. write calls writeTo, and read
 * calls readFrom on a fresh instance, passing the shared Gson and the index-based name writer or
 * reader.
 */
package app;


import o.AddressModels.Toponym;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ToponymTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public ToponymTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * Null writes a JSON null; otherwise writeTo decides which members are written.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            ((Toponym) value).writeTo(this.gson, jsonWriter, this.nameWriter);
        }
    }

    /**
     * A JSON null is consumed and yields null. Any other token is left for readFrom to parse into
     * a new Toponym.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Toponym toponym = new Toponym();
        toponym.readFrom(this.gson, jsonReader, this.nameReader);
        return toponym;
    }
}

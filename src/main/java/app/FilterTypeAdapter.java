/*
 * Converts SalesFilter objects to and from JSON for Gson, with property names replaced by numeric
 * ids. write emits a JSON object whose names go through the FieldNameWriter and whose values go
 * through adapters resolved from the held Gson instance. read maps each id from the
 * FieldNameReader onto one of the five fields and skips anything else. The Gson, reader and writer
 * passed to the constructor are kept for the adapter's lifetime and used on every call.
 */
package app;

import o.AdapterLookup;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedTypeAdapter;
import o.PaymentMethod;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// Property names are written and read as numeric ids through the name writer and reader.
public final class FilterTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    /**
     * Source of the value adapters for Double, Integer and PaymentMethod on both write and read.
     */
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public FilterTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A null filter becomes a JSON null rather than an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        Gson gson = this.gson;
        SalesFilter filter = (SalesFilter) value;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Each property is written as its numeric name id followed by the value, using the adapter
        // AdapterLookup resolves from the declared class and the current value; ids 42, 56, 230,
        // 154 and 145 go with aggioIxmetor, instrument, salePoint, ixmetor and type in that order.
        if ((Object) filter != filter.aggioIxmetor) {
            nameWriter.writeName(jsonWriter, 42);
            Double aggioIxmetor = filter.aggioIxmetor;
            AdapterLookup.resolve(gson, Double.class, aggioIxmetor).write(jsonWriter, aggioIxmetor);
        }
        if ((Object) filter != filter.instrument) {
            nameWriter.writeName(jsonWriter, 56);
            PaymentMethod instrument = filter.instrument;
            AdapterLookup.resolve(gson, PaymentMethod.class, instrument).write(jsonWriter, instrument);
        }
        if ((Object) filter != filter.salePoint) {
            nameWriter.writeName(jsonWriter, 230);
            Double salePoint = filter.salePoint;
            AdapterLookup.resolve(gson, Double.class, salePoint).write(jsonWriter, salePoint);
        }
        if ((Object) filter != filter.ixmetor) {
            nameWriter.writeName(jsonWriter, 154);
            Double ixmetor = filter.ixmetor;
            AdapterLookup.resolve(gson, Double.class, ixmetor).write(jsonWriter, ixmetor);
        }
        if ((Object) filter != filter.type) {
            nameWriter.writeName(jsonWriter, 145);
            Integer type = filter.type;
            AdapterLookup.resolve(gson, Integer.class, type).write(jsonWriter, type);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed so the stream moves past it, and yields null instead of a
        // filter.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SalesFilter filter = new SalesFilter();
        Gson gson = this.gson;
        FieldNameReader nameReader = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The reader turns the next property name into an id; the nested checks then map 88 to
            // aggioIxmetor, 161 to salePoint, 175 to ixmetor, 181 to type and 207 to instrument.
            int nameIndex = nameReader.nextNameIndex(jsonReader);
            // Peeked once before branching, so each known field either delegates to an adapter or,
            // on a JSON null, is set to null and the token is consumed with nextNull.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 88) {
                if (nameIndex != 161) {
                    if (nameIndex != 175) {
                        if (nameIndex != 181) {
                            if (nameIndex != 207) {
                                // Unknown ids are skipped together with their whole value, so
                                // extra properties do not change the filter.
                                jsonReader.skipValue();
                            } else if (hasValue) {
                                filter.instrument = gson.getAdapter(PaymentMethod.class).read(jsonReader);
                            } else {
                                filter.instrument = null;
                                jsonReader.nextNull();
                            }
                        } else if (hasValue) {
                            filter.type = gson.getAdapter(Integer.class).read(jsonReader);
                        } else {
                            filter.type = null;
                            jsonReader.nextNull();
                        }
                    } else if (hasValue) {
                        filter.ixmetor = gson.getAdapter(Double.class).read(jsonReader);
                    } else {
                        filter.ixmetor = null;
                        jsonReader.nextNull();
                    }
                } else if (hasValue) {
                    filter.salePoint = gson.getAdapter(Double.class).read(jsonReader);
                } else {
                    filter.salePoint = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                filter.aggioIxmetor = gson.getAdapter(Double.class).read(jsonReader);
            } else {
                filter.aggioIxmetor = null;
                jsonReader.nextNull();
            }
        }
        // Fields absent from the JSON keep whatever the no-argument SalesFilter constructor gave
        // them.
        jsonReader.endObject();
        return filter;
    }
}

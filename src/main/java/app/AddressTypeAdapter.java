/*
 * Converts a DomicileRecord to and from a JSON object whose member names come from integer
 * indices, written by the FieldNameWriter and decoded by the FieldNameReader. write emits the
 * seven fields in a fixed order. It sends city, country, prov and toponym through adapters picked
 * by AdapterLookup, and writes the three text fields straight to the JsonWriter. read walks the
 * object's members, matches each decoded index to one field through nested comparisons, and skips
 * indices it does not recognise. Nested values on the read side use whatever adapters the shared
 * Gson returns from getAdapter.
 */
package app;


import o.AdapterLookup;
import o.AddressModels;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Serializes the address (DomicileRecord) with numeric member indices through the FieldNameWriter and FieldNameReader,
 * delegating nested types to Gson.
 */
public final class AddressTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    /**
     * Shared Gson used by write, through AdapterLookup, and by read, through getAdapter, to handle
     * nested GeoArea and Toponym values.
     */
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public AddressTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * A null record becomes a JSON null rather than an empty object. Each field is guarded by an
     * identity test against the record itself, so a field is left out only when it refers to the
     * record. A null field still differs from the record, so its name is written and a null value
     * is handed on.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        DomicileRecord address = (DomicileRecord) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Identity check against the field value; field names are written as numeric indices.
        if ((Object) address != address.city) {
            nameWriter.writeName(jsonWriter, 85);
            // The adapter comes from AdapterLookup, given the declared GeoArea class and the
            // current value; read instead always asks gson.getAdapter(GeoArea.class).
            AdapterLookup.adapterForClass(gson, GeoArea.class, address.city).write(jsonWriter, address.city);
        }
        if ((Object) address != address.country) {
            nameWriter.writeName(jsonWriter, 132);
            AdapterLookup.adapterForClass(gson, GeoArea.class, address.country).write(jsonWriter, address.country);
        }
        if ((Object) address != address.number) {
            nameWriter.writeName(jsonWriter, 168);
            // Text fields go straight to JsonWriter.value, which writes a JSON null for a null
            // string.
            jsonWriter.value(address.number);
        }
        if ((Object) address != address.prov) {
            nameWriter.writeName(jsonWriter, 73);
            AdapterLookup.adapterForClass(gson, GeoArea.class, address.prov).write(jsonWriter, address.prov);
        }
        if ((Object) address != address.street) {
            nameWriter.writeName(jsonWriter, 193);
            jsonWriter.value(address.street);
        }
        if ((Object) address != address.toponym) {
            nameWriter.writeName(jsonWriter, 59);
            AdapterLookup.adapterForClass(gson, AddressModels.Toponym.class, address.toponym).write(jsonWriter, address.toponym);
        }
        if ((Object) address != address.zipCode) {
            nameWriter.writeName(jsonWriter, 108);
            jsonWriter.value(address.zipCode);
        }
        jsonWriter.endObject();
    }

    /**
     * A top-level JSON null is consumed and yields null. Otherwise a fresh record is filled from
     * the members, and a field whose index never appears keeps the value the record was
     * constructed with.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        DomicileRecord address = new DomicileRecord();
        Gson gson = this.gson;
        FieldNameReader nameReader = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = nameReader.readIndex(jsonReader);
            // Null-ness is checked before any branch reads, so every branch can tell an explicit
            // null apart from a real value.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (index != 26) {
                if (index != 141) {
                    if (index != 176) {
                        if (index != 204) {
                            if (index != 208) {
                                if (index != 238) {
                                    if (index != 247) {
                                        // An unrecognised index has its whole value skipped,
                                        // nested objects and arrays included, so extra members do
                                        // not upset the loop.
                                        jsonReader.skipValue();
                                        continue;
                                    } else if (hasValue) {
                                        // A BOOLEAN token is turned into text, so true becomes
                                        // "true". Any other token goes through nextString, which
                                        // accepts strings and numbers (12345 becomes "12345") but
                                        // throws on objects or arrays.
                                        address.zipCode = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                        // continue bypasses the nextNull call at the bottom of the
                                        // loop, which applies only to branches that saw a null.
                                        continue;
                                    } else {
                                        // An explicit null clears the field and falls through to
                                        // nextNull, which consumes the null token.
                                        address.zipCode = null;
                                    }
                                } else if (hasValue) {
                                    address.number = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                    continue;
                                } else {
                                    address.number = null;
                                }
                            } else if (hasValue) {
                                address.toponym = gson.getAdapter(AddressModels.Toponym.class).read(jsonReader);
                                continue;
                            } else {
                                address.toponym = null;
                            }
                        } else if (hasValue) {
                            address.country = gson.getAdapter(GeoArea.class).read(jsonReader);
                            continue;
                        } else {
                            address.country = null;
                        }
                    } else if (hasValue) {
                        address.city = gson.getAdapter(GeoArea.class).read(jsonReader);
                        continue;
                    } else {
                        address.city = null;
                    }
                } else if (hasValue) {
                    address.street = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                } else {
                    address.street = null;
                }
            } else if (hasValue) {
                address.prov = gson.getAdapter(GeoArea.class).read(jsonReader);
                continue;
            } else {
                address.prov = null;
            }
            // Reached only from a null branch. Without it, the null value would stay unread and
            // the next readIndex call would meet a value where it expects a name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return address;
    }
}

/*
 * Converts DomicileRecord addresses to and from JSON objects with seven members: three GeoArea
 * parts (city, country, prov), a toponym, and street, number and zip code as strings. write emits
 * them in a fixed order, naming each through the name writer's index and handing each nested
 * object to the adapter AdapterLookup returns for its class and value. read iterates the object's
 * members and turns each name into an index with the name reader. It then either reads a string
 * inline or delegates to Gson's adapter for GeoArea or AddressModels.Toponym. A top-level JSON
 * null is read and written as a null record.
 */
package o;

import app.Domicile;
import app.DomicileRecord;
import app.GeoArea;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DomicileRecordAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public DomicileRecordAdapter(Gson gson, FieldNameReader enumeration, FieldNameWriter enumeration2) {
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

        DomicileRecord realm_content = (DomicileRecord) value;
        Gson gson2 = this.gson;
        FieldNameWriter enumeration = this.nameWriter;
        out.beginObject();
        // always true: every field is written, null included; names are written by index
        if ((Object) realm_content != realm_content.city) {
            enumeration.writeName(out, 85);
            // city, country and prov share the GeoArea class but are distinct members, told apart
            // only by the index passed to writeName: 85, 132 and 73.
            AdapterLookup.adapterForClass(gson2, GeoArea.class, realm_content.city).write(out, realm_content.city);
        }
        if ((Object) realm_content != realm_content.country) {
            enumeration.writeName(out, 132);
            AdapterLookup.adapterForClass(gson2, GeoArea.class, realm_content.country).write(out, realm_content.country);
        }
        if ((Object) realm_content != realm_content.number) {
            enumeration.writeName(out, 168);
            // number is written as a string value, not as a JSON number, so a house number such as
            // "12B" round-trips unchanged.
            out.value(realm_content.number);
        }
        if ((Object) realm_content != realm_content.prov) {
            enumeration.writeName(out, 73);
            AdapterLookup.adapterForClass(gson2, GeoArea.class, realm_content.prov).write(out, realm_content.prov);
        }
        if ((Object) realm_content != realm_content.street) {
            enumeration.writeName(out, 193);
            out.value(realm_content.street);
        }
        if ((Object) realm_content != realm_content.toponym) {
            enumeration.writeName(out, 59);
            // toponym uses the nested type AddressModels.Toponym, with its own adapter from the
            // same lookup.
            AdapterLookup.adapterForClass(gson2, AddressModels.Toponym.class, realm_content.toponym).write(out, realm_content.toponym);
        }
        if ((Object) realm_content != realm_content.zipCode) {
            enumeration.writeName(out, 108);
            out.value(realm_content.zipCode);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        DomicileRecord address = new DomicileRecord();
        Gson gson2 = this.gson;
        FieldNameReader enumeration = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // the name reader maps each field name to an index
            int realm_idx = enumeration.nextFieldIndex(in);
            // This is peeked before dispatching, so each branch can tell null from a value without
            // peeking again.
            boolean not_null = in.peek() != JsonToken.NULL;
            switch (realm_idx) {
                // Case labels follow the name reader's numbering, which differs from write's: prov
                // is written as 73 but read as 26, and street as 193 but read as 141.
                case 26:
                    if (not_null) {
                        // getAdapter(GeoArea.class) returns the adapter this Gson instance uses
                        // for GeoArea, so nested parsing is delegated rather than done here.
                        address.prov = gson2.getAdapter(GeoArea.class).read(in);
                        break;
                    } else {
                        address.prov = null;
                        in.nextNull();
                        break;
                    }
                case 141:
                    if (not_null) {
                        address.street = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        address.street = null;
                        in.nextNull();
                        break;
                    }
                case 176:
                    if (not_null) {
                        address.city = gson2.getAdapter(GeoArea.class).read(in);
                        break;
                    } else {
                        address.city = null;
                        in.nextNull();
                        break;
                    }
                case 204:
                    if (not_null) {
                        address.country = gson2.getAdapter(GeoArea.class).read(in);
                        break;
                    } else {
                        address.country = null;
                        in.nextNull();
                        break;
                    }
                case 208:
                    if (not_null) {
                        address.toponym = gson2.getAdapter(AddressModels.Toponym.class).read(in);
                        break;
                    } else {
                        address.toponym = null;
                        in.nextNull();
                        break;
                    }
                case 238:
                    if (not_null) {
                        // number and zipCode go through nextString, which also accepts JSON
                        // numbers, so a zip code sent as the number 1010 is stored as the string
                        // "1010", and true is stored as "true".
                        address.number = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        address.number = null;
                        in.nextNull();
                        break;
                    }
                case 247:
                    if (not_null) {
                        address.zipCode = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        break;
                    } else {
                        address.zipCode = null;
                        in.nextNull();
                        break;
                    }
                // Unknown members are skipped, and missing ones keep whatever new DomicileRecord()
                // set.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return address;
    }
}

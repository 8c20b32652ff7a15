/*
 * Gson TypeAdapter that reads and writes OSAnagraphicDataRequest with its four fields sessionId,
 * anagraphicData, action and crsmId. Property names become integer ids through FieldNameReader on
 * read and are produced from ids by FieldNameWriter on write, while the nested AnagraphicData goes
 * through adapters obtained from the shared Gson.
 */
package app;

import o.AnagraphicData;
import o.AdapterLookup;
import o.GeneratedTypeAdapter;
import o.FieldNameWriter;
import o.FieldNameReader;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Streams OSAnagraphicDataRequest through numeric field ids resolved by FieldNameReader and FieldNameWriter instead
 * of field names.
 */
public final class PartnerTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    /**
     * gson supplies the nested AnagraphicData adapter in both directions; idReader serves read
     * only and fieldWriter serves write only.
     */
    private Gson gson;
    private FieldNameReader idReader;
    private FieldNameWriter fieldWriter;

    public PartnerTypeAdapter(final Gson gson, final FieldNameReader idReader, final FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.idReader = idReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        // A JSON null yields a null object rather than an empty request.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final OSAnagraphicDataRequest partnerData = new OSAnagraphicDataRequest();
        final Gson gson = this.gson;
        final FieldNameReader fieldIdReader = this.idReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The property name is consumed here and returned as an int id; any id other than 11,
            // 163, 187 or 241 has its value skipped.
            final int read = fieldIdReader.read(jsonReader);
            // Whether the value is non-null is checked before any branch reads it, so a null value
            // falls through to nextNull below after its field is set to null.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            // Ids map to fields as 11 sessionId, 163 anagraphicData, 187 action and 241 crsmId; a
            // repeated property overwrites the earlier value.
            if (read != 11) {
                if (read != 163) {
                    if (read != 187) {
                        if (read != 241) {
                            jsonReader.skipValue();
                            continue;
                        }
                        if (b) {
                            String value;
                            // A boolean is stored as the text "true" or "false"; numbers and
                            // strings come through nextString, which throws for an object or
                            // array.
                            if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                value = jsonReader.nextString();
                            }
                            else {
                                value = Boolean.toString(jsonReader.nextBoolean());
                            }
                            partnerData.crsmId = value;
                            continue;
                        }
                        partnerData.crsmId = null;
                    }
                    else {
                        if (b) {
                            String value2;
                            if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                value2 = jsonReader.nextString();
                            }
                            else {
                                value2 = Boolean.toString(jsonReader.nextBoolean());
                            }
                            partnerData.action = value2;
                            continue;
                        }
                        partnerData.action = null;
                    }
                }
                else {
                    if (b) {
                        // The nested object is read whole by Gson's adapter for AnagraphicData.
                        partnerData.anagraphicData = gson.getAdapter(AnagraphicData.class).read(jsonReader);
                        continue;
                    }
                    partnerData.anagraphicData = null;
                }
            }
            else {
                if (b) {
                    String value3;
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        value3 = jsonReader.nextString();
                    }
                    else {
                        value3 = Boolean.toString(jsonReader.nextBoolean());
                    }
                    partnerData.sessionId = value3;
                    continue;
                }
                partnerData.sessionId = null;
            }
            // Reached only after a field was set to null, to consume the null token so the loop
            // can advance.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return partnerData;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) throws IOException {
        // A null object writes a JSON null, mirroring read.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        final OSAnagraphicDataRequest partnerData = (OSAnagraphicDataRequest) value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldWriter = this.fieldWriter;
        // Fields are written in a fixed order with ids 182 action, 225 anagraphicData, 174 crsmId
        // and 87 sessionId.
        jsonWriter.beginObject();
        // A String or AnagraphicData field can never be the same reference as the object itself, so
        // each field is always written, including a null one.
        if ((Object) partnerData != partnerData.action) {
            fieldWriter.writeName(jsonWriter, 182);
            // A null String goes out through JsonWriter's null handling, which also drops the name
            // when the writer does not serialize nulls.
            jsonWriter.value(partnerData.action);
        }
        if ((Object) partnerData != partnerData.anagraphicData) {
            fieldWriter.writeName(jsonWriter, 225);
            // AdapterLookup.resolve picks the adapter from gson, the declared AnagraphicData class
            // and the value itself.
            AdapterLookup.resolve(gson, AnagraphicData.class, partnerData.anagraphicData).write(jsonWriter, partnerData.anagraphicData);
        }
        if ((Object) partnerData != partnerData.crsmId) {
            fieldWriter.writeName(jsonWriter, 174);
            jsonWriter.value(partnerData.crsmId);
        }
        if ((Object) partnerData != partnerData.sessionId) {
            fieldWriter.writeName(jsonWriter, 87);
            jsonWriter.value(partnerData.sessionId);
        }
        jsonWriter.endObject();
    }

}

/*
 * Converts a SurveyData to and from a JSON object keyed by integer member indices, using the
 * shared FieldNameWriter and FieldNameReader. write emits the OCSE list through an adapter for the
 * type given by a new OcseDataListType, writes four text fields directly, and writes three flags
 * with no guard. read decodes each member's index, fills the matching field and skips unknown
 * members. On the read side the list is rebuilt through Gson's adapter for the same type and the
 * flags through Gson's Boolean adapter.
 */
package app;


import o.SurveyData;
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
import java.util.ArrayList;

/**
 * Serializes SurveyData, including a list of OCSE entries and three boolean flags, using numeric
 * member indices.
 */
public final class FiscalDataTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public FiscalDataTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * A null record becomes a JSON null. Reference fields are guarded by an identity test against
     * the record, so a null field still gets its name written, followed by a null value.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        SurveyData fiscalData = (SurveyData) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Identity check against the field value; field names are written as numeric indices.
        if ((Object) fiscalData != fiscalData.OCSEData) {
            nameWriter.writeName(jsonWriter, 159);
            // A new OcseDataListType is built on each call and passed to AdapterLookup.forType
            // together with the current list value to pick the adapter.
            AdapterLookup.forType(gson, new OcseDataListType(), fiscalData.OCSEData).write(jsonWriter, fiscalData.OCSEData);
        }
        if ((Object) fiscalData != fiscalData.dataModel) {
            nameWriter.writeName(jsonWriter, 187);
            jsonWriter.value(fiscalData.dataModel);
        }
        // The flag fields have no identity guard, so every written object carries both residence
        // flags and, further down, pep.
        nameWriter.writeName(jsonWriter, 179);
        jsonWriter.value(fiscalData.fiscalResidenceOutOCSE);
        nameWriter.writeName(jsonWriter, 205);
        jsonWriter.value(fiscalData.fiscalResidenceUSA);
        if ((Object) fiscalData != fiscalData.incomeBracket) {
            nameWriter.writeName(jsonWriter, 123);
            jsonWriter.value(fiscalData.incomeBracket);
        }
        if ((Object) fiscalData != fiscalData.occupation) {
            nameWriter.writeName(jsonWriter, 77);
            jsonWriter.value(fiscalData.occupation);
        }
        nameWriter.writeName(jsonWriter, 139);
        jsonWriter.value(fiscalData.pep);
        if ((Object) fiscalData != fiscalData.tin) {
            nameWriter.writeName(jsonWriter, 231);
            jsonWriter.value(fiscalData.tin);
        }
        jsonWriter.endObject();
    }

    /**
     * A top-level null is consumed and returns null. Members may arrive in any order; each index
     * selects one field, and a repeated index overwrites the value read earlier.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        SurveyData fiscalData = new SurveyData();
        Gson gson = this.gson;
        FieldNameReader nameReader = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = nameReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (index != 13) {
                if (index != 34) {
                    if (index != 90) {
                        if (index != 94) {
                            if (index != 129) {
                                if (index != 164) {
                                    if (index != 171) {
                                        if (index != 205) {
                                            // An unrecognised index has its entire value skipped.
                                            jsonReader.skipValue();
                                            continue;
                                        } else if (hasValue) {
                                            // Boolean tokens become "true" or "false". Strings and
                                            // numbers come back as text through nextString.
                                            fiscalData.occupation = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                            continue;
                                        } else {
                                            fiscalData.occupation = null;
                                        }
                                    } else if (hasValue) {
                                        // Flags are read through Gson's Boolean adapter. For a
                                        // JSON null there is no else branch, so the flag keeps its
                                        // current value and the null is consumed by nextNull
                                        // below.
                                        fiscalData.fiscalResidenceOutOCSE = gson.getAdapter(Boolean.class).read(jsonReader);
                                        continue;
                                    }
                                } else if (hasValue) {
                                    fiscalData.dataModel = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                    continue;
                                } else {
                                    fiscalData.dataModel = null;
                                }
                            } else if (hasValue) {
                                fiscalData.pep = gson.getAdapter(Boolean.class).read(jsonReader);
                                continue;
                            }
                        } else if (hasValue) {
                            fiscalData.tin = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                            continue;
                        } else {
                            fiscalData.tin = null;
                        }
                    } else if (hasValue) {
                        fiscalData.fiscalResidenceUSA = gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                } else if (hasValue) {
                    fiscalData.incomeBracket = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                } else {
                    fiscalData.incomeBracket = null;
                }
            } else if (hasValue) {
                // The adapter's result is cast to ArrayList, so the adapter Gson returns for this
                // type has to produce an ArrayList or the cast throws ClassCastException.
                fiscalData.OCSEData = (ArrayList) gson.getAdapter(new OcseDataListType()).read(jsonReader);
                continue;
            } else {
                fiscalData.OCSEData = null;
            }
            // Only null members reach this point. Text and list fields have been set to null and
            // flags left unchanged; this call consumes the null so the next iteration starts on a
            // name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return fiscalData;
    }
}

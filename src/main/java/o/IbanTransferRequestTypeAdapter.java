/*
 * Serializes and deserializes IbanTransferRequest objects for Gson as a flat JSON object of seven
 * string fields. Property names never appear here: write hands a numeric id to FieldNameWriter
 * before each value, and read gets a numeric id from FieldNameReader for each property name and
 * dispatches on it. The two sides use different numbers for the same field, so each must stay
 * consistent with its own helper. JSON null maps to a null object or a null field in both
 * directions.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IbanTransferRequestTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter fieldWriter;

    public IbanTransferRequestTypeAdapter(Gson gson,
                                FieldNameReader nameReader,
                                FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value)
        throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any value that is not an IbanTransferRequest fails here with ClassCastException before
        // anything is written.
        IbanTransferRequest instance = (IbanTransferRequest) value;
        FieldNameWriter fieldWriter = this.fieldWriter;
        // Properties are written in this fixed order: currency, deviceId, iban, token, userId,
        // username, value.
        out.beginObject();
        // reference comparisons are always true, so every field is written, null included
        if ((Object) instance != instance.currency) {
            // Emits the property name for id 244. The value is a String, so a null field goes
            // through the null-value path of JsonWriter.value(String).
            fieldWriter.writeFieldName(out, 244);
            out.value(instance.currency);
        }
        if ((Object) instance != instance.deviceId) {
            fieldWriter.writeFieldName(out, 124);
            out.value(instance.deviceId);
        }
        if ((Object) instance != instance.iban) {
            fieldWriter.writeFieldName(out, 81);
            out.value(instance.iban);
        }
        if ((Object) instance != instance.token) {
            fieldWriter.writeFieldName(out, 222);
            out.value(instance.token);
        }
        if ((Object) instance != instance.userId) {
            fieldWriter.writeFieldName(out, 206);
            out.value(instance.userId);
        }
        if ((Object) instance != instance.username) {
            fieldWriter.writeFieldName(out, 150);
            out.value(instance.username);
        }
        if ((Object) instance != instance.value) {
            fieldWriter.writeFieldName(out, 89);
            out.value(instance.value);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null yields a null object, and skipValue consumes the null token so the reader
        // stays in position.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Created before reading, so properties missing from the JSON keep whatever the
        // no-argument constructor sets.
        IbanTransferRequest instance = new IbanTransferRequest();
        FieldNameReader nameReader =
            this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // readFieldId consumes the property name and leaves the reader on its value. Ids not
            // handled below fall through to skipValue, so unknown properties are ignored,
            // including ones whose value is an object or array.
            int i = nameReader.readFieldId(in);
            // Peeked once per property. False means an explicit JSON null, which sets the field to
            // null and must still be consumed with nextNull.
            boolean hasValue = in.peek() != JsonToken.NULL;
            String str = null;
            // The nested checks dispatch by id: 51 deviceId, 91 userId, 102 currency, 116 value,
            // 143 iban, 195 username, 211 token. A repeated property overwrites the earlier one.
            if (i != 51) {
                if (i != 91) {
                    if (i != 102) {
                        if (i != 116) {
                            if (i != 143) {
                                if (i != 195) {
                                    if (i != 211) {
                                        in.skipValue();
                                    } else if (hasValue) {
                                        // Booleans become "true" or "false". Other tokens go to
                                        // nextString, which accepts strings and numbers, so
                                        // {"token": 5} stores "5", while an object or array value
                                        // throws IllegalStateException.
                                        if (in.peek() != JsonToken.BOOLEAN) {
                                            str = in.nextString();
                                        } else {
                                            str = Boolean.toString(in.nextBoolean());
                                        }
                                        // Each branch repeats this same string-or-boolean handling
                                        // and differs only in the field it sets.
                                        instance.token = str;
                                    } else {
                                        instance.token = null;
                                        in.nextNull();
                                    }
                                } else if (hasValue) {
                                    if (in.peek() != JsonToken.BOOLEAN) {
                                        str = in.nextString();
                                    } else {
                                        str = Boolean.toString(in.nextBoolean());
                                    }
                                    instance.username = str;
                                } else {
                                    instance.username = null;
                                    in.nextNull();
                                }
                            } else if (hasValue) {
                                if (in.peek() != JsonToken.BOOLEAN) {
                                    str = in.nextString();
                                } else {
                                    str = Boolean.toString(in.nextBoolean());
                                }
                                instance.iban = str;
                            } else {
                                instance.iban = null;
                                in.nextNull();
                            }
                        } else if (hasValue) {
                            if (in.peek() != JsonToken.BOOLEAN) {
                                str = in.nextString();
                            } else {
                                str = Boolean.toString(in.nextBoolean());
                            }
                            instance.value = str;
                        } else {
                            instance.value = null;
                            in.nextNull();
                        }
                    } else if (hasValue) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            str = in.nextString();
                        } else {
                            str = Boolean.toString(in.nextBoolean());
                        }
                        instance.currency = str;
                    } else {
                        instance.currency = null;
                        in.nextNull();
                    }
                } else if (hasValue) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        str = in.nextString();
                    } else {
                        str = Boolean.toString(in.nextBoolean());
                    }
                    instance.userId = str;
                } else {
                    instance.userId = null;
                    in.nextNull();
                }
            } else if (hasValue) {
                if (in.peek() != JsonToken.BOOLEAN) {
                    str = in.nextString();
                } else {
                    str = Boolean.toString(in.nextBoolean());
                }
                instance.deviceId = str;
            } else {
                instance.deviceId = null;
                in.nextNull();
            }
        }
        // Consumes the closing brace; endObject fails if the reader is not at the end of the
        // object.
        in.endObject();
        return instance;
    }
}

/*
 * Converts DataEntry objects to and from JSON objects whose property names are written and parsed
 * as integer keys by the injected key writer and reader. Writing emits all six fields, each under
 * its own key, and passes nested types to adapters taken from the shared Gson. Reading walks the
 * object one property at a time, decodes each key and uses it to fill a fresh DataEntry.
 * Properties with an unrecognised key are skipped. A JSON null becomes a null entry or a null
 * field.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import o.EntryContent;

import java.io.IOException;

public final class DataEntryTypeAdapter extends TypeAdapter implements KeyedAdapter {
    private Gson gson;
    /**
     * Turns each property name into the integer key that read dispatches on.
     */
    private final FieldKeyReader useCount;
    /**
     * Writes integer keys as property names: write passes 29, 140, 152, 17, 11 and 206 for
     * details, text, flag, content, state and number.
     */
    private final FieldKeyWriter sensorRect;

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A null entry is written as a JSON null, not as an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        DataEntry scanCategory = (DataEntry) value;
        Gson gson = this.gson;
        FieldKeyWriter sensorRect = this.sensorRect;
        jsonWriter.beginObject();
        // The entry never equals its own fields, so every field is written, null values included.
        if (scanCategory != (Object) scanCategory.details) {
            sensorRect.writeKey(jsonWriter, 29);
            // The adapter lookup receives both the declared class and the current value, and the
            // returned adapter writes that value, so a null details field is also handled by it.
            MethodLookupHelper.adapterFor(gson, EntryDetails.class, scanCategory.details).write(jsonWriter, scanCategory.details);
        }
        if (scanCategory != (Object) scanCategory.text) {
            sensorRect.writeKey(jsonWriter, 140);
            // A null text is written as a JSON null.
            jsonWriter.value(scanCategory.text);
        }
        if (scanCategory != (Object) scanCategory.flag) {
            sensorRect.writeKey(jsonWriter, 152);
            jsonWriter.value(scanCategory.flag);
        }
        if (scanCategory != (Object) scanCategory.content) {
            sensorRect.writeKey(jsonWriter, 17);
            MethodLookupHelper.adapterFor(gson, EntryContent.class, scanCategory.content).write(jsonWriter, scanCategory.content);
        }
        if (scanCategory != (Object) scanCategory.state) {
            sensorRect.writeKey(jsonWriter, 11);
            MethodLookupHelper.adapterFor(gson, EntryState.class, scanCategory.state).write(jsonWriter, scanCategory.state);
        }
        if (scanCategory != (Object) scanCategory.number) {
            sensorRect.writeKey(jsonWriter, 206);
            MethodLookupHelper.adapterFor(gson, Long.class, scanCategory.number).write(jsonWriter, scanCategory.number);
        }
        jsonWriter.endObject();
    }

    public DataEntryTypeAdapter(Gson gson, FieldKeyReader useCount, FieldKeyWriter sensorRect) {
        this.gson = gson;
        this.useCount = useCount;
        this.sensorRect = sensorRect;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed, and null is returned with the reader positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        DataEntry scanCategory = new DataEntry();
        Gson gson = this.gson;
        FieldKeyReader useCount = this.useCount;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Read keys map as follows: 61 is flag, 78 is text, 91 is number, 93 is details, 100
            // is state and 149 is content.
            int key = useCount.readKey(jsonReader);
            // This is checked once, before dispatch, so each branch can choose between reading a
            // value and storing null.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (key != 61) {
                if (key != 78) {
                    if (key != 91) {
                        if (key != 93) {
                            if (key != 100) {
                                if (key != 149) {
                                    // An unknown key is skipped with its whole value, including
                                    // any nested object or array.
                                    jsonReader.skipValue();
                                    continue;
                                }
                                if (hasValue) {
                                    scanCategory.content = gson.getAdapter(EntryContent.class).read(jsonReader);
                                    continue;
                                }
                                scanCategory.content = null;
                            } else {
                                if (hasValue) {
                                    scanCategory.state = gson.getAdapter(EntryState.class).read(jsonReader);
                                    continue;
                                }
                                scanCategory.state = null;
                            }
                        } else {
                            if (hasValue) {
                                scanCategory.details = gson.getAdapter(EntryDetails.class).read(jsonReader);
                                continue;
                            }
                            scanCategory.details = null;
                        }
                    } else {
                        if (hasValue) {
                            scanCategory.number = gson.getAdapter(Long.class).read(jsonReader);
                            continue;
                        }
                        scanCategory.number = null;
                    }
                } else {
                    if (hasValue) {
                        // A boolean token becomes "true" or "false". Other tokens go through
                        // nextString, so the number 42 is stored as the string "42".
                        scanCategory.text = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    scanCategory.text = null;
                }
            } else {
                if (hasValue) {
                    scanCategory.flag = gson.getAdapter(Boolean.class).read(jsonReader);
                    continue;
                }
                scanCategory.flag = null;
            }
            // Only the null branches reach this line: the field is already set to null, but the
            // null token is still unread and must be consumed before the next property.
            jsonReader.nextNull();
        }
        // Any field whose key never appeared keeps whatever value new DataEntry() gave it.
        jsonReader.endObject();
        return scanCategory;
    }
}

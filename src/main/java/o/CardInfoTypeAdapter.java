/*
 * Reads and writes CardInfo as a JSON object whose field names are numeric keys. write hands each
 * key to the FieldNameWriter before its value, and read gets a key back from the FieldNameReader
 * for each property. The four string fields are handled directly on the stream, while subType and
 * type go through the Gson adapters for CardFormat and CardSize.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CardInfoTypeAdapter extends TypeAdapter<CardInfo> implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader indexReader;
    private FieldNameWriter fieldNameWriter;

    public CardInfoTypeAdapter(Gson gson, FieldNameReader indexReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.indexReader = indexReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter jsonWriter, CardInfo value) throws IOException {
        Gson gson;
        FieldNameWriter fieldNameWriter;

        // A null CardInfo becomes a JSON null rather than an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        CardInfo cardInfo = value;
        gson = this.gson;
        fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();

        // the numeric keys are turned into the JSON field names by the name writer
        if ((Object) cardInfo != cardInfo.expiryDate) {
            fieldNameWriter.writeFieldName(jsonWriter, 192);
            jsonWriter.value(cardInfo.expiryDate);
        }

        if ((Object) cardInfo != cardInfo.issuer) {
            fieldNameWriter.writeFieldName(jsonWriter, 144);
            jsonWriter.value(cardInfo.issuer);
        }
        if ((Object) cardInfo != cardInfo.number) {
            fieldNameWriter.writeFieldName(jsonWriter, 168);
            jsonWriter.value(cardInfo.number);
        }
        if ((Object) cardInfo != cardInfo.releaseDate) {
            fieldNameWriter.writeFieldName(jsonWriter, 31);
            jsonWriter.value(cardInfo.releaseDate);
        }
        if ((Object) cardInfo != cardInfo.subType) {
            fieldNameWriter.writeFieldName(jsonWriter, 252);
            // The nested value is written by an adapter that AdapterLookup resolves from this
            // Gson, the class and the value itself.
            AdapterLookup.adapterFor(gson, CardFormat.class, cardInfo.subType).write(jsonWriter, cardInfo.subType);
        }
        if ((Object) cardInfo != cardInfo.type) {
            fieldNameWriter.writeFieldName(jsonWriter, 145);
            AdapterLookup.adapterFor(gson, CardSize.class, cardInfo.type).write(jsonWriter, cardInfo.type);
        }
        jsonWriter.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CardInfo read(JsonReader jsonReader) throws IOException {
        Gson gson;
        FieldNameReader fieldIndexReader;

        // The JSON null is consumed so the reader advances past it, and null is returned instead
        // of an empty CardInfo.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Properties absent from the JSON keep whatever the no-argument constructor left in them.
        CardInfo cardInfo = new CardInfo();
        gson = this.gson;
        fieldIndexReader = this.indexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int readFieldIndex = fieldIndexReader.readFieldIndex(jsonReader);
            // The null test is taken before the branch so each property can be set to null there,
            // with the null token consumed after it.
            boolean b = jsonReader.peek() != JsonToken.NULL;
            if (readFieldIndex == 31) {
                if (b) {
                    // A boolean token is accepted for a string property and stored as its text, so
                    // true becomes "true"; any other token goes through nextString.
                    cardInfo.expiryDate = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    cardInfo.expiryDate = null;
                }
            } else if (readFieldIndex == 25) {
                if (b) {
                    cardInfo.issuer = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    cardInfo.issuer = null;
                }
            } else if (readFieldIndex == 238) {
                if (b) {
                    cardInfo.number = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    cardInfo.number = null;
                }
            } else if (readFieldIndex == 92) {
                if (b) {
                    cardInfo.releaseDate = (jsonReader.peek() != JsonToken.BOOLEAN) ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                } else {
                    cardInfo.releaseDate = null;
                }
            } else if (readFieldIndex == 1) {
                if (b) {
                    cardInfo.subType = gson.getAdapter(CardFormat.class).read(jsonReader);
                } else {
                    cardInfo.subType = null;
                }
            } else if (readFieldIndex != 181) {
                jsonReader.skipValue();
                continue;
            } else if (b) {
                cardInfo.type = gson.getAdapter(CardSize.class).read(jsonReader);
            } else {
                cardInfo.type = null;
            }
            // For a known key with a null value, the branch only assigned null, so the null token
            // is still pending; it must be read here or the next readFieldIndex would hit it.
            if (!b) {
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return cardInfo;
    }
}

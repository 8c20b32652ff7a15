/*
 * Gson adapter that writes AuthData as a JSON object and reads it back field by field. Keys are
 * not literal strings here. On write, FieldNameWriter emits the key for a numeric id. On read,
 * FieldNameReader turns each incoming key into an int that selects the target field. A JSON null
 * stands for a null AuthData in both directions, and ids without a matching field are skipped, so
 * extra properties in the input are tolerated.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A raw TypeAdapter, so write takes Object and casts it to AuthData; any other type throws
 * ClassCastException.
 */
public final class AuthDataAdapter extends TypeAdapter implements GeneratedTypeAdapter {
        private Gson gson;
        private FieldNameReader keyReader;
        private FieldNameWriter writerHelper;

        public AuthDataAdapter(Gson gson, FieldNameReader jsonReaderHelper, FieldNameWriter jsonWriterHelper) {
                this.gson = gson;
                this.keyReader = jsonReaderHelper;
                this.writerHelper = jsonWriterHelper;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object value) throws IOException {
                AuthData authData = (AuthData) value;
                if (authData == null) {
                        jsonWriter.nullValue();
                        return;
                }
                // Fields are written in the fixed order authCode, authSessionToken, authorized,
                // psd2TransactionId, each under the key the helper produces for its id.
                FieldNameWriter jsonWriterHelper = this.writerHelper;
                jsonWriter.beginObject();
                if ((Object) authData != authData.authCode) {
                        jsonWriterHelper.writeKey(jsonWriter, 188);
                        jsonWriter.value(authData.authCode);
                }
                if ((Object) authData != authData.authSessionToken) {
                        jsonWriterHelper.writeKey(jsonWriter, 60);
                        jsonWriter.value(authData.authSessionToken);
                }
                if ((Object) authData != authData.authorized) {
                        jsonWriterHelper.writeKey(jsonWriter, 99);
                        // authorized is a Boolean, since read fills it through the Boolean
                        // adapter; JsonWriter writes a null Boolean as JSON null rather than
                        // false.
                        jsonWriter.value(authData.authorized);
                }
                if ((Object) authData != authData.psd2TransactionId) {
                        jsonWriterHelper.writeKey(jsonWriter, 240);
                        jsonWriter.value(authData.psd2TransactionId);
                }
                jsonWriter.endObject();
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
                // skipValue consumes the null token, so the enclosing reader continues after it.
                if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.skipValue();
                        return null;
                }
                // Fields absent from the input keep whatever value a new AuthData starts with.
                AuthData authData = new AuthData();
                Gson gson = this.gson;
                FieldNameReader jsonReaderHelper = this.keyReader;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                        // The helper consumes the property name and returns an int id, and the
                        // branches below dispatch on that id.
                        int key = jsonReaderHelper.readKey(jsonReader);
                        boolean z = true;
                        // z is false for a JSON null; each branch then sets its field to null and
                        // consumes the token with nextNull, keeping the reader in step.
                        if (jsonReader.peek() == JsonToken.NULL) {
                                z = false;
                        }
                        if (key == 8) {
                                if (z) {
                                        boolean nextBoolean;
                                        // String fields also accept a JSON boolean, stored as
                                        // "true" or "false". Every other token goes through
                                        // nextString, which returns numbers as text and throws on
                                        // objects or arrays.
                                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                                nextBoolean = false;
                                        } else {
                                                nextBoolean = true;
                                        }
                                        if (nextBoolean) {
                                                authData.authSessionToken = Boolean.toString(jsonReader.nextBoolean());
                                        } else {
                                                authData.authSessionToken = jsonReader.nextString();
                                        }
                                } else {
                                        authData.authSessionToken = null;
                                        jsonReader.nextNull();
                                }
                        } else if (key == 72) {
                                if (z) {
                                        boolean nextBoolean2;
                                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                                nextBoolean2 = false;
                                        } else {
                                                nextBoolean2 = true;
                                        }
                                        if (nextBoolean2) {
                                                authData.authCode = Boolean.toString(jsonReader.nextBoolean());
                                        } else {
                                                authData.authCode = jsonReader.nextString();
                                        }
                                } else {
                                        authData.authCode = null;
                                        jsonReader.nextNull();
                                }
                        } else if (key == 127) {
                                if (z) {
                                        // authorized is the only field read through Gson's
                                        // registered Boolean adapter rather than by direct token
                                        // handling.
                                        authData.authorized = gson.getAdapter(Boolean.class).read(jsonReader);
                                } else {
                                        authData.authorized = null;
                                        jsonReader.nextNull();
                                }
                        } else if (key != 221) {
                                // skipValue discards the whole value, including nested objects or
                                // arrays, so an unknown property cannot desynchronize the loop.
                                jsonReader.skipValue();
                        } else if (z) {
                                boolean nextBoolean3;
                                if (jsonReader.peek() != JsonToken.BOOLEAN) {
                                        nextBoolean3 = false;
                                } else {
                                        nextBoolean3 = true;
                                }
                                if (nextBoolean3) {
                                        authData.psd2TransactionId = Boolean.toString(jsonReader.nextBoolean());
                                } else {
                                        authData.psd2TransactionId = jsonReader.nextString();
                                }
                        } else {
                                authData.psd2TransactionId = null;
                                jsonReader.nextNull();
                        }
                }
                jsonReader.endObject();
                return authData;
        }
}

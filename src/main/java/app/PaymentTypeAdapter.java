/*
 * Converts a Payment to and from a JSON object keyed by integer member indices. write emits
 * amount, external data, payment instrument and user id. It takes adapters for the first three
 * from AdapterLookup.forClass and writes the user id directly. read maps each decoded index back
 * to a field, using Gson's own adapters for Float, ExternalData and PaymentInstrument, and skips
 * unknown members.
 */
package app;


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

public final class PaymentTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter nameWriter;

    public PaymentTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * A null payment becomes a JSON null. Each field is written unless it is the payment object
     * itself, so a null field appears as its name followed by a null value.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        Payment payment = (Payment) value;
        Gson gson = this.gson;
        FieldNameWriter nameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Identity check against the field value; field names are written as numeric indices.
        if ((Object) payment != payment.amount) {
            nameWriter.writeName(jsonWriter, 50);
            // amount is a reference that can hold null (read assigns null to it), so a missing
            // amount is handed to the adapter as null rather than written as zero.
            AdapterLookup.forClass(gson, Float.class, payment.amount).write(jsonWriter, payment.amount);
        }
        if ((Object) payment != payment.external) {
            nameWriter.writeName(jsonWriter, 88);
            AdapterLookup.forClass(gson, ExternalData.class, payment.external).write(jsonWriter, payment.external);
        }
        if ((Object) payment != payment.paymentInstrument) {
            nameWriter.writeName(jsonWriter, 17);
            AdapterLookup.forClass(gson, PaymentInstrument.class, payment.paymentInstrument).write(jsonWriter, payment.paymentInstrument);
        }
        if ((Object) payment != payment.userId) {
            nameWriter.writeName(jsonWriter, 206);
            jsonWriter.value(payment.userId);
        }
        jsonWriter.endObject();
    }

    /**
     * A top-level null returns null. For each member, a non-null value is read into its field and
     * the loop continues. A null value clears the field and falls through to nextNull.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Payment payment = new Payment();
        Gson gson = this.gson;
        FieldNameReader nameReader = this.nameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int index = nameReader.readIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (index != 12) {
                if (index != 91) {
                    if (index != 125) {
                        if (index != 149) {
                            // An unrecognised index has its whole value skipped.
                            jsonReader.skipValue();
                            continue;
                        } else if (hasValue) {
                            payment.paymentInstrument = gson.getAdapter(PaymentInstrument.class).read(jsonReader);
                            continue;
                        } else {
                            payment.paymentInstrument = null;
                        }
                    } else if (hasValue) {
                        payment.external = gson.getAdapter(ExternalData.class).read(jsonReader);
                        continue;
                    } else {
                        payment.external = null;
                    }
                } else if (hasValue) {
                    // Boolean tokens are stored as "true" or "false". Other scalars come back as
                    // text, so a numeric id such as 42 becomes "42".
                    payment.userId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                } else {
                    payment.userId = null;
                }
            } else if (hasValue) {
                payment.amount = gson.getAdapter(Float.class).read(jsonReader);
                continue;
            } else {
                payment.amount = null;
            }
            // Consumes the null left by a clearing branch; otherwise the reader would sit on a
            // value where readIndex expects a name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return payment;
    }
}

/*
 * Gson type adapter that converts a TransferRequest.Amount to and from a JSON object of five text
 * fields. Field names go through the name writer and name reader as numeric ids, which a switch on
 * read maps back to fields; unknown ids are skipped.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TransferAmountAdapter extends TypeAdapter implements GeneratedAdapter {
  private FieldNameWriter nameWriter;
  private Gson gson;
  private FieldNameReader nameReader;
  public TransferAmountAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter
      nameWriter) {
    this.gson = gson;
    this.nameReader = nameReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    // A null amount is written as JSON null.
    if (value == null) {
      out.nullValue();
      return;
    }
    TransferRequest.Amount amount =
        (TransferRequest.Amount) value;
    FieldNameWriter writer = this.nameWriter;
    
    out.beginObject();
    // Each field is written under its own writer id; these differ from the read-side case values
    // for the same field.
    if ((Object) amount != amount.currency) {
      writer.writeName(out, 244);
      out.value(amount.currency);
    }
    if ((Object) amount != amount.feesValue) {
      writer.writeName(out, 126);
      out.value(amount.feesValue);
    }
    if ((Object) amount != amount.penaltyValue) {
      writer.writeName(out, 100);
      out.value(amount.penaltyValue);
    }
    if ((Object) amount != amount.totalValue) {
      writer.writeName(out, 232);
      out.value(amount.totalValue);
    }
    if ((Object) amount != amount.value) {
      writer.writeName(out, 89);
      out.value(amount.value);
    }
    out.endObject();
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // A JSON null token is consumed and yields a null amount.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransferRequest.Amount amount =
        new TransferRequest.Amount();
    FieldNameReader reader = this.nameReader;
    
    in.beginObject();
    while (in.hasNext()) {
      // Property names are resolved to numeric ids by the name reader.
      int name = reader.readNameId(in);
      // Computed once per property; false sends the field to the null branch, which sets it to
      // null and consumes the token.
      boolean value = in.peek() != JsonToken.NULL;
      switch (name) {
        case 41:
          if (value) {
            // Amounts are kept as text: a JSON boolean is stored as "true" or "false", and
            // nextString returns a number as text, so 12.50 stays "12.50" without float rounding.
            amount.totalValue =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          amount.totalValue = null;
          in.nextNull();
          break;
        case 68:
          if (value) {
            amount.penaltyValue =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          amount.penaltyValue = null;
          in.nextNull();
          break;
        case 96:
          if (value) {
            amount.feesValue =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          amount.feesValue = null;
          in.nextNull();
          break;
        case 102:
          if (value) {
            amount.currency =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          amount.currency = null;
          in.nextNull();
          break;
        case 116:
          if (value) {
            amount.value =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          amount.value = null;
          in.nextNull();
          break;
        // Unrecognised ids skip their value, nested content included.
        default:
          in.skipValue();
          break;
      }
    } in.endObject();
    
    // Properties missing from the input keep the values a new Amount starts with.
    return amount;
  }
}

/*
 * Gson type adapter that converts a TransferRequest to and from a JSON object. Property names are
 * not literal strings here: on write, each field's name is emitted by the name writer from a
 * numeric id, and on read, the name reader turns each incoming property name into an id that a
 * switch maps to a field. The nested amount and creditor objects are handed to other adapters,
 * while the remaining fields are read as strings, apart from one Boolean flag.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TransferRequestAdapter extends TypeAdapter implements GeneratedAdapter {
  private FieldNameWriter nameWriter;
  private Gson gson;
  private FieldNameReader nameReader;
  public TransferRequestAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter
      nameWriter) {
    this.gson = gson;
    this.nameReader = nameReader;
    this.nameWriter = nameWriter;
  }

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    // A null request is written as JSON null rather than as an empty object.
    if (value == null) {
      out.nullValue();
      return;
    }
    TransferRequest request = (TransferRequest) value;
    FieldNameWriter writer = this.nameWriter;
    
    out.beginObject();
    // Each field is written under an id given to the name writer; these ids differ from the ones
    // the read switch matches for the same field, so changing one side does not update the other.
    if ((Object) request != request.amount) {
      writer.writeName(out, 50);
      // The amount object is delegated to the adapter that AdapterResolver picks for it rather
      // than written inline.
      AdapterResolver.resolve(gson, TransferRequest.Amount.class,
          request.amount).write(out, request.amount);
    }
    if ((Object) request != request.authCode) {
      writer.writeName(out, 188);
      out.value(request.authCode);
    }
    if ((Object) request != request.authSessionToken) {
      writer.writeName(out, 60);
      out.value(request.authSessionToken);
    }
    if ((Object) request != request.creditor) {
      writer.writeName(out, 114);
      AdapterResolver.resolve(gson, Creditor.class, request.creditor).write(out,
          request.creditor);
    }
    if ((Object) request != request.cro) {
      writer.writeName(out, 110);
      out.value(request.cro);
    }
    if ((Object) request != request.description) {
      writer.writeName(out, 184);
      out.value(request.description);
    }
    if ((Object) request != request.requestedDate) {
      writer.writeName(out, 209);
      out.value(request.requestedDate);
    }
    if ((Object) request != request.sctInst) {
      writer.writeName(out, 104);
      out.value(request.sctInst);
    }
    if ((Object) request != request.valueDate) {
      writer.writeName(out, 158);
      out.value(request.valueDate);
    }
    out.endObject();
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    // A JSON null yields a null request; skipValue consumes the token so the reader stays in step.
    if (in.peek() == JsonToken.NULL) {
      in.skipValue();
      return null;
    }
    TransferRequest request = new TransferRequest();
    Gson gson = this.gson;
    FieldNameReader reader = this.nameReader;
    
    in.beginObject();
    while (in.hasNext()) {
      // Property names are resolved to numeric ids by the name reader.
      int name = reader.readNameId(in);
      // Checked before the switch so that a null property sets its field to null and is consumed
      // with nextNull.
      boolean value = in.peek() != JsonToken.NULL;
      switch (name) {
        case 8:
          if (value) {
            // String fields also accept JSON booleans and store them as text, so true becomes
            // "true"; nextString likewise takes numbers as text.
            request.authSessionToken =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.authSessionToken = null;
          in.nextNull();
          break;
        case 12:
          if (value) {
            request.amount =
                (TransferRequest.Amount) gson.getAdapter(
                TransferRequest.Amount.class).read(in);
            break;
          }
          request.amount = null;
          in.nextNull();
          break;
        case 46:
          if (value) {
            request.requestedDate =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.requestedDate = null;
          in.nextNull();
          break;
        case 72:
          if (value) {
            request.authCode =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.authCode = null;
          in.nextNull();
          break;
        case 74:
          if (value) {
            // Unlike the text fields, this flag goes through Gson's Boolean adapter.
            request.sctInst = (Boolean) gson.getAdapter(Boolean.class).read(in);
            break;
          }
          request.sctInst = null;
          in.nextNull();
          break;
        case 145:
          if (value) {
            request.creditor =
                (Creditor) gson.getAdapter(Creditor.class).read(in);
            break;
          }
          request.creditor = null;
          in.nextNull();
          break;
        case 203:
          if (value) {
            request.cro =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.cro = null;
          in.nextNull();
          break;
        case 218:
          if (value) {
            request.valueDate =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.valueDate = null;
          in.nextNull();
          break;
        case 240:
          if (value) {
            request.description =
                (in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in
                .nextBoolean()));
            break;
          }
          request.description = null;
          in.nextNull();
          break;
        // Unknown ids skip their whole value, nested objects included, so unrecognised properties
        // are ignored.
        default:
          in.skipValue();
          break;
      }
    } in.endObject();
    
    // Fields absent from the JSON keep whatever value a new TransferRequest starts with.
    return request;
  }
}

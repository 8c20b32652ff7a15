/*
 * Converts PictureData to and from JSON for Gson: write emits one member per field, and read fills
 * a fresh PictureData member by member. Both directions go through numeric ids rather than names:
 * FieldNameWriter turns an id into the name written, and FieldNameReader turns a name read into an
 * id. A field's write id and read id differ, e.g. a is written under 201 but read under 243. All
 * fifteen fields are handled as strings.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for PictureData. Field names are never spelled out here; they go through numeric
 * ids that FieldNameWriter and FieldNameReader map to names.
 */
public final class PostTakePictureAdapter extends TypeAdapter implements GeneratedTypeAdapter {
  private Gson gson;
  /**
   * Maps each incoming member name to the int id that the read switch dispatches on.
   */
  private FieldNameReader nameReader;
  /**
   * Turns each id used in write into the member name it emits.
   */
  private FieldNameWriter fieldWriter;

  /**
   * The three collaborators are kept as given; no per-call state is kept in fields.
   */
  public PostTakePictureAdapter(Gson paramGson, FieldNameReader paramNameReader, FieldNameWriter paramNameWriter) {
    this.gson = paramGson;
    this.nameReader = paramNameReader;
    this.fieldWriter = paramNameWriter;
  }

  @Override
  public final void write(JsonWriter paramJsonWriter, Object o) throws IOException {
    // A null PictureData becomes a JSON null instead of an empty object, matching the null check
    // in read.
    if (o == null){
      paramJsonWriter.nullValue();
      return;
    }
    PictureData pictureData = (PictureData)o;
    // Copied to a local once, so every field below uses the same writer.
    FieldNameWriter nameWriter = this.fieldWriter;
    paramJsonWriter.beginObject();
    // The object never equals one of its own fields, so every field is written, null ones included.
    if ((Object) pictureData != pictureData.a) {
      // Each field is written as the name for its id followed by the value. The order here fixes
      // the member order in the output, with a first and tb last.
      nameWriter.writeName(paramJsonWriter, 201);
      // For a null String, JsonWriter.value writes a null. Whether the name/null pair is kept or
      // dropped depends on the writer's serializeNulls setting.
      paramJsonWriter.value(pictureData.a);
    }
    if ((Object) pictureData != pictureData.acl) {
      nameWriter.writeName(paramJsonWriter, 115);
      paramJsonWriter.value(pictureData.acl);
    }
    if ((Object) pictureData != pictureData.b) {
      nameWriter.writeName(paramJsonWriter, 189);
      paramJsonWriter.value(pictureData.b);
    }
    if ((Object) pictureData != pictureData.c) {
      nameWriter.writeName(paramJsonWriter, 173);
      paramJsonWriter.value(pictureData.c);
    }
    if ((Object) pictureData != pictureData.cf) {
      nameWriter.writeName(paramJsonWriter, 35);
      paramJsonWriter.value(pictureData.cf);
    }
    if ((Object) pictureData != pictureData.d) {
      nameWriter.writeName(paramJsonWriter, 52);
      paramJsonWriter.value(pictureData.d);
    }
    if ((Object) pictureData != pictureData.eb) {
      nameWriter.writeName(paramJsonWriter, 224);
      paramJsonWriter.value(pictureData.eb);
    }
    if ((Object) pictureData != pictureData.eo) {
      nameWriter.writeName(paramJsonWriter, 103);
      paramJsonWriter.value(pictureData.eo);
    }
    if ((Object) pictureData != pictureData.idqr) {
      nameWriter.writeName(paramJsonWriter, 227);
      paramJsonWriter.value(pictureData.idqr);
    }
    if ((Object) pictureData != pictureData.ivr) {
      nameWriter.writeName(paramJsonWriter, 37);
      paramJsonWriter.value(pictureData.ivr);
    }
    if ((Object) pictureData != pictureData.ms) {
      nameWriter.writeName(paramJsonWriter, 64);
      paramJsonWriter.value(pictureData.ms);
    }
    if ((Object) pictureData != pictureData.p) {
      nameWriter.writeName(paramJsonWriter, 58);
      paramJsonWriter.value(pictureData.p);
    }
    if ((Object) pictureData != pictureData.qrs) {
      nameWriter.writeName(paramJsonWriter, 170);
      paramJsonWriter.value(pictureData.qrs);
    }
    if ((Object) pictureData != pictureData.t) {
      nameWriter.writeName(paramJsonWriter, 84);
      paramJsonWriter.value(pictureData.t);
    }
    if ((Object) pictureData != pictureData.tb) {
      nameWriter.writeName(paramJsonWriter, 215);
      paramJsonWriter.value(pictureData.tb);
    }
    // Closes the object opened above once all fifteen fields are written.
    paramJsonWriter.endObject();
  }

  @Override
  public final Object read(JsonReader paramJsonReader) throws IOException {
    // A JSON null yields null and consumes the token, so the caller's reader is left after it.
    if (paramJsonReader.peek() == JsonToken.NULL) {
      paramJsonReader.skipValue();
      return null;
    }
    // Members absent from the JSON keep whatever value the new PictureData starts with.
    PictureData pictureData = new PictureData();
    FieldNameReader nameReader = this.nameReader;
    paramJsonReader.beginObject();
    while (paramJsonReader.hasNext()) {
      // readNameId consumes the member name, which leaves the reader on that member's value.
      int nameId = nameReader.readNameId(paramJsonReader);
      // Peeked once per member, before the switch, so each case knows whether its value is a JSON
      // null.
      boolean bool = (paramJsonReader.peek() != JsonToken.NULL);
      switch (nameId) {
        // Unknown ids skip the whole value, nested objects or arrays included, so unexpected
        // members don't break parsing.
        default:
          paramJsonReader.skipValue();
          continue;
        // Every case follows one pattern. For t, a string or number is read with nextString, so 42
        // becomes "42", and a boolean true becomes "true" via Boolean.toString. Any other token,
        // such as an object or array, makes nextString throw IllegalStateException.
        case 196:
          if (bool) {
            pictureData.t = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          // The field is set to null explicitly, so a JSON null overrides any starting value, and
          // nextNull consumes the token.
          pictureData.t = null;
          paramJsonReader.nextNull();
          continue;
        // If a member appears twice, the later value wins, because each case simply overwrites its
        // field.
        case 159:
          if (bool) {
            pictureData.qrs = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.qrs = null;
          paramJsonReader.nextNull();
          continue;
        case 152:
          if (bool) {
            pictureData.b = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.b = null;
          paramJsonReader.nextNull();
          continue;
        case 146:
          if (bool) {
            pictureData.idqr = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.idqr = null;
          paramJsonReader.nextNull();
          continue;
        case 110:
          if (bool) {
            pictureData.p = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.p = null;
          paramJsonReader.nextNull();
          continue;
        case 97:
          if (bool) {
            pictureData.cf = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.cf = null;
          paramJsonReader.nextNull();
          continue;
        case 89:
          if (bool) {
            pictureData.ms = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.ms = null;
          paramJsonReader.nextNull();
          continue;
        case 84:
          if (bool) {
            pictureData.eo = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.eo = null;
          paramJsonReader.nextNull();
          continue;
        case 82:
          if (bool) {
            pictureData.c = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.c = null;
          paramJsonReader.nextNull();
          continue;
        case 63:
          if (bool) {
            pictureData.eb = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.eb = null;
          paramJsonReader.nextNull();
          continue;
        case 54:
          if (bool) {
            pictureData.ivr = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.ivr = null;
          paramJsonReader.nextNull();
          continue;
        case 5:
          if (bool) {
            pictureData.tb = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.tb = null;
          paramJsonReader.nextNull();
          continue;
        case 243:
          if (bool) {
            pictureData.a = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.a = null;
          paramJsonReader.nextNull();
          continue;
        case 217:
          if (bool) {
            pictureData.d = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.d = null;
          paramJsonReader.nextNull();
          continue;
        case 185:
          if (bool) {
            pictureData.acl = paramJsonReader.peek() != JsonToken.BOOLEAN ? paramJsonReader.nextString()
                : Boolean.toString(paramJsonReader.nextBoolean());
            continue;
          } 
          pictureData.acl = null;
          paramJsonReader.nextNull();
          continue;
      } 
    } 
    // endObject needs every member consumed, and each case ensures that by reading, nulling or
    // skipping its value.
    paramJsonReader.endObject();
    return pictureData;
  }
}

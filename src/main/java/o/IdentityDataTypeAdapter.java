/*
 * Converts IdentityData to a JSON object and back for Gson. Member names never appear as text
 * here: write passes a numeric id to FieldNameWriter, and read gets a numeric id back from
 * FieldNameReader. The two numberings differ, so front is written as 0 but matched on read as 2.
 * String fields travel as JSON strings. The nested fields back, front, documentType, gender and
 * identifier are handed to other adapters, found through AdapterLookup on write and through
 * gson.getAdapter on read.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Holds no per-call state: each call works only on its arguments and on the three collaborators
 * fixed in the constructor.
 */
public final class IdentityDataTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
	/**
	 * Used in both directions: read asks it for adapters directly, and write passes it to
	 * AdapterLookup.
	 */
	private Gson gson;
	private FieldNameReader fieldNameReader;
	private FieldNameWriter fieldNameWriter;

	/**
	 * No argument is checked; a null collaborator fails only when write or read first reaches it.
	 */
	public IdentityDataTypeAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
		this.gson = gson;
		this.fieldNameReader = fieldNameReader;
		this.fieldNameWriter = fieldNameWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		// A null IdentityData becomes a bare JSON null rather than an empty object, and read turns
		// that null back into null.
		if (value == null) {
			writer.nullValue();
			return;
		}

		// The cast throws ClassCastException if value is not an IdentityData.
		IdentityData object = (IdentityData) value;

		Gson gson = this.gson;

		FieldNameWriter fieldNameWriter = this.fieldNameWriter;

		// These checks always hold, so every field is written, null values included.
		writer.beginObject();
		// Members go out in alphabetical field order, from back to residenceZipCode; read accepts
		// them in any order, so this order carries no meaning.
		if ((Object) object != (object.back)) {
			fieldNameWriter.writeName(writer, 117);
			// The nested value is written by whatever adapter AdapterLookup.adapterFor
			// returns for this value. The result must be something
			// gson.getAdapter(DocumentImage.class) can read back.
			AdapterLookup.adapterFor(gson, DocumentImage.class, object.back)
					.write(writer, object.back);
		}
		if ((Object) object != (object.birthCity)) {
			fieldNameWriter.writeName(writer, 105);
			// A null String field reaches JsonWriter.value as null and is written as a JSON null,
			// which read sees as hasValue false; with serializeNulls off, the writer drops both
			// the name and the value.
			writer.value(object.birthCity);
		}
		if ((Object) object != (object.birthCountry)) {
			fieldNameWriter.writeName(writer, 19);
			writer.value(object.birthCountry);
		}
		if ((Object) object != (object.birthDate)) {
			fieldNameWriter.writeName(writer, 72);
			writer.value(object.birthDate);
		}
		if ((Object) object != (object.birthProvince)) {
			fieldNameWriter.writeName(writer, 233);
			writer.value(object.birthProvince);
		}
		if ((Object) object != (object.documentType)) {
			fieldNameWriter.writeName(writer, 109);
			AdapterLookup.adapterFor(gson, DocumentType.class, object.documentType)
					.write(writer, object.documentType);
		}
		if ((Object) object != (object.email)) {
			fieldNameWriter.writeName(writer, 223);
			writer.value(object.email);
		}
		if ((Object) object != (object.externalId)) {
			fieldNameWriter.writeName(writer, 181);
			writer.value(object.externalId);
		}
		if ((Object) object != (object.firstName)) {
			fieldNameWriter.writeName(writer, 111);
			writer.value(object.firstName);
		}
		if ((Object) object != (object.front)) {
			// Each field has one id for writing and a different one for reading (front: 0 here, 2
			// in read), so moving a field means changing both numbers against their own tables.
			fieldNameWriter.writeName(writer, 0);
			AdapterLookup.adapterFor(gson, DocumentImage.class, object.front)
					.write(writer, object.front);
		}
		if ((Object) object != (object.gender)) {
			fieldNameWriter.writeName(writer, 164);
			AdapterLookup.adapterFor(gson, Gender.class, object.gender).write(writer, object.gender);
		}
		if ((Object) object != (object.identifier)) {
			fieldNameWriter.writeName(writer, 166);
			AdapterLookup.adapterFor(gson, Identifier.class, object.identifier)
					.write(writer, object.identifier);
		}
		if ((Object) object != (object.lastName)) {
			fieldNameWriter.writeName(writer, 98);
			writer.value(object.lastName);
		}
		if ((Object) object != (object.phoneNumber)) {
			fieldNameWriter.writeName(writer, 133);
			writer.value(object.phoneNumber);
		}
		if ((Object) object != (object.residenceAddress)) {
			fieldNameWriter.writeName(writer, 34);
			writer.value(object.residenceAddress);
		}
		if ((Object) object != (object.residenceCity)) {
			fieldNameWriter.writeName(writer, 130);
			writer.value(object.residenceCity);
		}
		if ((Object) object != (object.residenceCountry)) {
			fieldNameWriter.writeName(writer, 169);
			writer.value(object.residenceCountry);
		}
		if ((Object) object != (object.residenceNumber)) {
			fieldNameWriter.writeName(writer, 86);
			writer.value(object.residenceNumber);
		}
		if ((Object) object != (object.residenceProvince)) {
			fieldNameWriter.writeName(writer, 93);
			writer.value(object.residenceProvince);
		}
		if ((Object) object != (object.residenceStreetType)) {
			fieldNameWriter.writeName(writer, 119);
			writer.value(object.residenceStreetType);
		}
		if ((Object) object != (object.residenceZipCode)) {
			fieldNameWriter.writeName(writer, 57);
			writer.value(object.residenceZipCode);
		}
		// Closes the object opened by beginObject; an exception from any nested adapter leaves the
		// writer inside an open object.
		writer.endObject();
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		// On a null token, skipValue consumes it and null is returned without creating an
		// IdentityData.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}

		// Members absent from the JSON keep whatever new IdentityData() gave them; if a member
		// appears twice, the later value overwrites the earlier.
		IdentityData object = new IdentityData();

		Gson gson = this.gson;

		FieldNameReader fieldNameReader = this.fieldNameReader;

		reader.beginObject();

		while (reader.hasNext()) {
			// readId consumes the member name, which leaves the reader positioned on that member's
			// value.
			int read = fieldNameReader.readId(reader);
			// Taken before the switch because the null branches only assign null and leave the
			// token unread; the nextNull after the switch consumes it.
			boolean hasValue = reader.peek() != JsonToken.NULL;

			switch (read) {
				// The nested value must match the shape that the adapter used by write produces
				// for DocumentImage.
				case 2:
					if (hasValue)
						object.front = gson.getAdapter(DocumentImage.class).read(reader);
					else
						object.front = null;
					break;
				case 40:
					// String fields also accept booleans and numbers: true becomes "true", and a
					// number such as 19800101 comes back from nextString as "19800101". An object
					// or array here makes nextString throw.
					if (hasValue)
						object.residenceNumber = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceNumber = null;
					break;
				case 137:
					if (hasValue)
						object.birthDate = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.birthDate = null;
					break;
				case 192:
					if (hasValue)
						object.residenceProvince = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceProvince = null;
					break;
				case 104:
					if (hasValue)
						object.gender = gson.getAdapter(Gender.class).read(reader);
					else
						object.gender = null;
					break;
				case 177:
					if (hasValue)
						object.identifier = gson.getAdapter(Identifier.class).read(reader);
					else
						object.identifier = null;
					break;
				case 162:
					if (hasValue)
						object.documentType = gson
								.getAdapter(DocumentType.class).read(reader);
					else
						object.documentType = null;
					break;
				case 138:
					if (hasValue)
						object.residenceCountry = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceCountry = null;
					break;
				case 219:
					if (hasValue)
						object.residenceStreetType = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceStreetType = null;
					break;
				case 151:
					if (hasValue)
						object.birthCity = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.birthCity = null;
					break;
				case 134:
					if (hasValue)
						object.residenceCity = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceCity = null;
					break;
				case 57:
					if (hasValue)
						object.lastName = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.lastName = null;
					break;
				case 27:
					if (hasValue)
						object.phoneNumber = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.phoneNumber = null;
					break;
				case 123:
					if (hasValue)
						object.birthProvince = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.birthProvince = null;
					break;
				case 124:
					if (hasValue)
						object.back = gson.getAdapter(DocumentImage.class).read(reader);
					else
						object.back = null;
					break;
				case 246:
					if (hasValue)
						object.residenceZipCode = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceZipCode = null;
					break;
				case 244:
					if (hasValue)
						object.birthCountry = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.birthCountry = null;
					break;
				case 168:
					if (hasValue)
						object.firstName = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.firstName = null;
					break;
				case 58:
					if (hasValue)
						object.externalId = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.externalId = null;
					break;
				case 213:
					if (hasValue)
						object.residenceAddress = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.residenceAddress = null;
					break;
				case 186:
					if (hasValue)
						object.email = reader.peek() == JsonToken.BOOLEAN ?
								Boolean.toString(reader.nextBoolean()) :
								reader.nextString();
					else
						object.email = null;
					break;
				// An id with no case has its whole value skipped, null or not; continue bypasses
				// the nextNull below, because skipValue has already consumed that value.
				default:
					reader.skipValue();
					continue;
			}

			// Consumes the null left unread by a null branch; without this, the next readId would
			// meet a value where a name is expected.
			if (hasValue) {
			} else
				reader.nextNull();
		}

		// Throws if the loop stopped anywhere but at the end of the object.
		reader.endObject();

		return object;
	}
}

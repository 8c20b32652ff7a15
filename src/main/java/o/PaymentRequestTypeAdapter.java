/*
 * Every field is written on each call, nulls included, and members are read in any order, keyed by
 * the id FieldNameReader returns. Read is lenient about value types: a JSON boolean or number
 * becomes its string form, so any string-convertible JSON produces a request. No nested adapters
 * are involved, and each write or read stays within a single JSON object.
 */
package o;

import app.TransferRequest.IvrTransferRequest;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Converts a transfer's IvrTransferRequest to and from a JSON object whose thirteen members are all strings. Field
 * names go through FieldNameWriter and FieldNameReader by numeric id, and the write ids and read
 * ids are separate numberings.
 */
public final class PaymentRequestTypeAdapter extends TypeAdapter implements GeneratedTypeAdapter {
	private Gson gson;
	private FieldNameReader fieldNameReader;
	private FieldNameWriter fieldNameWriter;

	/**
	 * No argument is checked; a null collaborator fails only on first use in write or read.
	 */
	public PaymentRequestTypeAdapter(Gson gson, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
		this.gson = gson;
		this.fieldNameReader = fieldNameReader;
		this.fieldNameWriter = fieldNameWriter;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		// A null request is written as a bare JSON null, which read maps back to null.
		if (value == null) {
			writer.nullValue();
			return;
		}

		// The cast throws ClassCastException for anything but an IvrTransferRequest.
		IvrTransferRequest object = (IvrTransferRequest) value;

		FieldNameWriter fieldNameWriter = this.fieldNameWriter;

		// These checks always hold, so every field is written, null values included.
		writer.beginObject();
		// Fields go out in alphabetical order, from amount to remitterMsisdn, each as a JSON
		// string or null; amount and fee keep exactly the text the caller stored, with no number
		// formatting.
		if ((Object) object != (object.amount)) {
			// Write id 50 names amount here, while read id 50 selects beneficiarySurname and
			// amount is read as 12; each number means something only within its own table.
			fieldNameWriter.writeName(writer, 50);
			writer.value(object.amount);
		}
		if ((Object) object != (object.beneficiaryEmail)) {
			fieldNameWriter.writeName(writer, 63);
			writer.value(object.beneficiaryEmail);
		}
		if ((Object) object != (object.beneficiaryFiscalCode)) {
			fieldNameWriter.writeName(writer, 61);
			writer.value(object.beneficiaryFiscalCode);
		}
		if ((Object) object != (object.beneficiaryMsisdn)) {
			fieldNameWriter.writeName(writer, 176);
			writer.value(object.beneficiaryMsisdn);
		}
		if ((Object) object != (object.beneficiaryName)) {
			fieldNameWriter.writeName(writer, 39);
			writer.value(object.beneficiaryName);
		}
		if ((Object) object != (object.beneficiaryPan)) {
			fieldNameWriter.writeName(writer, 25);
			writer.value(object.beneficiaryPan);
		}
		if ((Object) object != (object.beneficiarySurname)) {
			fieldNameWriter.writeName(writer, 120);
			writer.value(object.beneficiarySurname);
		}
		if ((Object) object != (object.fee)) {
			fieldNameWriter.writeName(writer, 18);
			writer.value(object.fee);
		}
		if ((Object) object != (object.ivrCode)) {
			fieldNameWriter.writeName(writer, 129);
			writer.value(object.ivrCode);
		}
		if ((Object) object != (object.qrCodeIdentifier)) {
			fieldNameWriter.writeName(writer, 213);
			writer.value(object.qrCodeIdentifier);
		}
		if ((Object) object != (object.qrCodeNickname)) {
			fieldNameWriter.writeName(writer, 20);
			writer.value(object.qrCodeNickname);
		}
		if ((Object) object != (object.remitterEmail)) {
			fieldNameWriter.writeName(writer, 190);
			writer.value(object.remitterEmail);
		}
		if ((Object) object != (object.remitterMsisdn)) {
			fieldNameWriter.writeName(writer, 236);
			writer.value(object.remitterMsisdn);
		}
		// Closes the object opened above; it is reached only if every field was written without an
		// exception.
		writer.endObject();
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		// On a null token, skipValue consumes it and null is returned without creating a request.
		if (reader.peek() == JsonToken.NULL) {
			reader.skipValue();
			return null;
		}

		// Members missing from the JSON keep whatever new IvrTransferRequest() gave them; a
		// repeated member overwrites the earlier value.
		IvrTransferRequest object = new IvrTransferRequest();

		FieldNameReader fieldNameReader = this.fieldNameReader;

		reader.beginObject();

		while (reader.hasNext()) {
			int read = fieldNameReader.readId(reader);
			// Recorded before the switch because the null branches leave the null token unread for
			// the nextNull after the switch.
			boolean hasValue = reader.peek() != JsonToken.NULL;

			switch (read) {
				case 136:
					// A JSON number such as 3912345678 reaches nextString and is stored as
					// "3912345678", and true becomes "true"; an object or array makes nextString
					// throw.
					if (hasValue)
						object.beneficiaryMsisdn = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiaryMsisdn = null;
					break;
				case 130:
					if (hasValue)
						object.beneficiaryEmail = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiaryEmail = null;
					break;
				case 179:
					if (hasValue)
						object.qrCodeNickname = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.qrCodeNickname = null;
					break;
				case 153:
					if (hasValue)
						object.fee = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.fee = null;
					break;
				case 50:
					if (hasValue)
						object.beneficiarySurname = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiarySurname = null;
					break;
				case 107:
					if (hasValue)
						object.beneficiaryPan = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiaryPan = null;
					break;
				case 108:
					if (hasValue)
						object.ivrCode = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.ivrCode = null;
					break;
				case 193:
					if (hasValue)
						object.remitterEmail = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.remitterEmail = null;
					break;
				case 12:
					// A numeric amount such as 12.50 is kept as the string nextString returns, so
					// it is neither parsed nor rounded here.
					if (hasValue)
						object.amount = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.amount = null;
					break;
				case 103:
					if (hasValue)
						object.remitterMsisdn = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.remitterMsisdn = null;
					break;
				case 37:
					if (hasValue)
						object.beneficiaryFiscalCode = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiaryFiscalCode = null;
					break;
				case 49:
					if (hasValue)
						object.qrCodeIdentifier = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.qrCodeIdentifier = null;
					break;
				case 184:
					if (hasValue)
						object.beneficiaryName = reader.peek() == JsonToken.BOOLEAN ?
						Boolean.toString(reader.nextBoolean()) :
						reader.nextString();
					else
						object.beneficiaryName = null;
					break;
				// An unrecognised id has its value skipped, null included; continue avoids the
				// nextNull below, which would otherwise try to read a token that is already
				// consumed.
				default:
					reader.skipValue();
					continue;
			}

			// Consumes the null token left by a null branch, so the next readId starts on a member
			// name.
			if (hasValue) {
			} else
				reader.nextNull();
		}

		// Throws unless the loop ended exactly at the close of the object.
		reader.endObject();

		return object;
	}
}

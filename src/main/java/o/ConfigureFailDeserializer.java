/*
 * Gson deserializer that turns a JSON object into a RegistrationCheckResult from its
 * registrationId, sentOTPDate and profileType strings plus the found flag.
 */
package o;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class ConfigureFailDeserializer implements JsonDeserializer
{
	@Override
	public final Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// Each string lookup passes null as the fallback for a missing member. A non-object
		// element makes getAsJsonObject throw.
		return new RegistrationCheckResult(JsonReaders.getString(jsonElement.getAsJsonObject(), "registrationId", null), JsonReaders.getString(jsonElement.getAsJsonObject(), "sentOTPDate", null), JsonReaders.getString(jsonElement.getAsJsonObject(), "profileType", null), JsonReaders.getBoolean(jsonElement, "found"));
	}
}

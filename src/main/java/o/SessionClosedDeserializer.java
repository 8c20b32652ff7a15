/*
 * Gson deserializer that builds a SimpleResult from the top-level result string and the code
 * inside the nested error object.
 */
package o;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class SessionClosedDeserializer implements JsonDeserializer
{
	@Override
	public final Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// The error object is fetched with a null fallback, and that possibly null object is then
		// passed to the code lookup.
		return new SimpleResult(JsonReaders.getString(jsonElement.getAsJsonObject(), "result", null), JsonReaders.getString(JsonReaders.getObject(jsonElement, "error", null), "code", null));
	}
}

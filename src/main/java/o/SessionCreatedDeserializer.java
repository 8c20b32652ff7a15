/*
 * Gson deserializer that builds a DetailedResult from the top-level result string and the code,
 * description and message of the nested error object.
 */
package o;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class SessionCreatedDeserializer implements JsonDeserializer
{
	@Override
	public final Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
		// The error object is looked up once and reused for its three members; null is the
		// fallback when it is absent.
		final JsonObject read = JsonReaders.getObject(jsonElement, "error", null);
		return new DetailedResult(JsonReaders.getString(jsonElement.getAsJsonObject(), "result", null), JsonReaders.getString(read, "code", null), JsonReaders.getString(read, "description", null), JsonReaders.getString(read, "message", null));
	}
}

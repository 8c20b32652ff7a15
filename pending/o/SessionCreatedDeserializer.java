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
		// The error object is looked up once and reused for code, description and message, each
		// with a null fallback.
		final JsonObject read = JsonHelper.getObject(jsonElement, "error", null);
		return new DetailedResult(JsonHelper.getString(jsonElement.getAsJsonObject(), "result", null), JsonHelper.getString(read, "code", null), JsonHelper.getString(read, "description", null), JsonHelper.getString(read, "message", null));
	}
}

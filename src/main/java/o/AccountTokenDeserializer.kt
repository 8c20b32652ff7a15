/*
 * Turns an account token response into a CameraSelectionOptimizer. A non-null "result" is passed
 * on with no error and 2 as the last argument. Otherwise the "code", "description" and "message"
 * of the nested "error" object are bundled into a CaptureCallbackAdapter and passed with 1.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type

class AccountTokenDeserializer : JsonDeserializer<Any> {
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any {
		Logger.debug("ACCOUNT TOKEN RESPONSE: $json")
		val result = JsonValues.getOptionalPermission(json.asJsonObject, "result", null)
		// The error branch is taken whenever "result" comes back null, whether or not an "error"
		// object is present.
		if (result != null) {
			return CameraSelectionOptimizer(result, null, 2)
		} else {
			val error = JsonValues.getObject(json, "error")
			val code = JsonValues.getOptionalPermission(error, "code", null)
			val description = JsonValues.getOptionalPermission(error, "description", null)
			val message = JsonValues.getOptionalPermission(error, "message", null)
			val errorInfo = CaptureCallbackAdapter(code, description, message)
			return CameraSelectionOptimizer(null, errorInfo, 1)
		}
	}
}

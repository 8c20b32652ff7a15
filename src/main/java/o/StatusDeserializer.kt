/*
 * Reads a status response into a CaptureStatus, logging the raw JSON first. An "error" object
 * fills only the last three constructor slots. Otherwise the status fields fill the first four.
 */
package o

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type

class StatusDeserializer : JsonDeserializer<CaptureStatus> {
	@Throws(JsonParseException::class)
	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CaptureStatus {
		Logger.debug("STATUS " + json.toString())

		// asJsonObject throws if the response is not a JSON object.
		val jsonObject = json.asJsonObject
		val error = JsonFields.read(jsonObject, "error")

		return if (error != null) {

			val description = JsonFields.getString(error.asJsonObject, "description", null)
			val message = JsonFields.getString(error.asJsonObject, "message", null)
			val code = JsonFields.getString(error.asJsonObject, "code", null)

			CaptureStatus(null, null, null, null, description, message, code)

		} else {

			val status = JsonFields.getString(json.asJsonObject, "status", null)
			val message = JsonFields.getString(json.asJsonObject, "message", null)
			val additionalInfo = JsonFields.getString(json.asJsonObject, "additionalInfo", null)
			val additionalInfoType = JsonFields.getString(json.asJsonObject, "additionalInfoType", null)
			// The constructor order is status, additionalInfo, additionalInfoType, message, which
			// differs from the order the fields are read, so reordering arguments here swaps
			// fields.
			CaptureStatus(status, additionalInfo, additionalInfoType, message, null, null, null)

		}
	}

}

package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import o.JsonReaders.Companion.getBoolean
import o.JsonReaders.Companion.getString

class OtpResultDeserializer : JsonDeserializer<Any> {
    /**
     * Gson calls this to deserialize a json's response.
     *
     * @param json the json data to deserialize
     * @return the Result deserialized object.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any {
        // A present "error" key takes priority over "result", so a body holding both deserializes
        // as a failure; a JSON null "error" is treated as missing.
        return if (json.asJsonObject.has("error") && !json.asJsonObject.get("error").isJsonNull) {
            val jsonOtpError: JsonElement = json.asJsonObject.get("error")
            // Each missing field stays null rather than defaulting to an empty string.
            val code: String? = if (jsonOtpError.asJsonObject.has("code")) {
                getString(jsonOtpError.asJsonObject, "code", null)
            } else null
            val description: String? = if (jsonOtpError.asJsonObject.has("description")) {
                getString(jsonOtpError.asJsonObject, "description", null)
            } else null
            val message: String? = if (jsonOtpError.asJsonObject.has("message")) {
                getString(jsonOtpError.asJsonObject, "message", null)
            } else null
            val otpError = OtpError(code, description, message)
            DeserializedResponse(false, otpError)
        } else if (json.asJsonObject.has("result")) {
            // This repeats the outer has("result") check, so the false branch is never reached.
            val success: Boolean = if (json.asJsonObject.has("result")) {
                getBoolean(json, "result")
            } else false
            DeserializedResponse(success, null)
        } else {
            // A body with neither "error" nor "result" is read as a failure with no error details.
            DeserializedResponse(false, null)
        }
    }
}

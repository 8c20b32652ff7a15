/*
 * Gson deserializer that turns a status JSON object into a StatusResponse. An "error" object
 * overrides everything else: only a ServiceError built from its code and description is returned,
 * with every other field null. Otherwise the result, message, statusCode and the two
 * additional-info fields are read, and each absent or JSON-null key becomes null.
 */
package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

class StatusResponseDeserializer: JsonDeserializer<Any> {

    private fun getStringOrNull(key: String, payloadReceived: JsonObject): String? {
        // Missing keys (get returns null) and explicit JSON nulls both map to null; any other
        // element is read with asString.
        return if(payloadReceived.get(key) is JsonNull || payloadReceived.get(key) == null) null else payloadReceived.get(key).asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any? {

        val jsonObject = json?.asJsonObject
        val errorObject: JsonObject? = jsonObject?.get("error")?.asJsonObject
        if (errorObject != null) {
            val errorCode = errorObject.get("code").asString
            val errorMessage = errorObject.get("description").asString
            return StatusResponse(
                null,
                null,
                null,
                null,
                null,
                ServiceError(errorCode, errorMessage)
            )
        }

        // A null input element throws here, because no error object was found before this point
        // either.
        val payloadReceived = jsonObject!!
        var result: Int? = null
        if(!(payloadReceived.get("result") == null || payloadReceived.get("result") is JsonNull)) {
            result = payloadReceived.get("result").asInt
        }

        var message: String? = getStringOrNull("message",payloadReceived)
        var statusCode: String? = getStringOrNull("statusCode",payloadReceived)
        var additionalInfo: String? = getStringOrNull("addtionalInfo",payloadReceived)
        var additionalInfoType: String? = getStringOrNull("additionalInfoType", payloadReceived)


        return StatusResponse(
            result,
            message,
            statusCode,
            additionalInfo,
            additionalInfoType
        )
    }
}

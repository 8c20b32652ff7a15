package o

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Builds the ErrorResponse of a failed call from what the call left: the backend's error JSON
 * ({"error": {"code", "description", "message"}} or the OAuth form {"error", "error_description"}),
 * the bare HTTP response, or the exception of a call that got no response.
 */
object PaymentItem {

    @JvmStatic
    fun fromJson(element: JsonElement): ErrorResponse {
        val json = if (element.isJsonObject) element.asJsonObject else return create(null, null, element.toString())
        val error = json.get("error")
        return when {
            error != null && error.isJsonObject -> error.asJsonObject.let {
                create(it.string("code"), it.string("description"), it.string("message")).apply {
                    token = it.string("token")
                    antiFraudSessionId = it.string("antiFraudSessionId")
                    fiscalCode = it.string("fiscalCode")
                }
            }
            error != null && error.isJsonPrimitive ->
                create(error.asString, json.string("error_description"), error.asString)
            else -> create(json.string("code"), json.string("description"), json.string("message"))
        }
    }

    @JvmStatic
    fun fromResponse(response: Response<*>): ErrorResponse =
        create(response.code().toString(), null, response.message())

    @JvmStatic
    fun fromThrowable(t: Throwable): ErrorResponse =
        create(null, t.javaClass.simpleName, t.message ?: t.toString())

    private fun create(code: String?, description: String?, message: String?) =
        ErrorResponse(code, null, null, message, description, message, code)

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString
}

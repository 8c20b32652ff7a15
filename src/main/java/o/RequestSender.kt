package o

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Base of the REST wrappers: sends a call to the backend through ApiClient with the token of the
 * given scheme, and hands the "result" of the answer to the ResponseParser, or its error.
 * A call with a body is a POST, one without a GET; timeoutMillis overrides the 30 s default.
 */
open class RequestSender {

    fun <T> read(scheme: ApiConstants, path: String, responseHandler: ResponseParser<T>, timeoutMillis: Int? = null) =
        send(scheme, path, null, responseHandler, timeoutMillis)

    fun <T> read(
        scheme: ApiConstants,
        path: String,
        modelBody: JsonObject?,
        responseHandler: ResponseParser<T>,
        timeoutMillis: Int? = null,
    ) = send(scheme, path, modelBody ?: JsonObject(), responseHandler, timeoutMillis)

    private fun <T> send(
        scheme: ApiConstants,
        path: String,
        body: JsonObject?,
        responseHandler: ResponseParser<T>,
        timeoutMillis: Int?,
    ) {
        val headers = HashMap<String, String>()
        TokenStore.getToken(scheme)?.let { headers["Authorization"] = "Bearer $it" }
        timeoutMillis?.let { headers["TIMEOUT"] = it.toString() }
        val service = ApiClient.service()
        val call = if (body == null) service.get(path, headers) else service.post(path, headers, body)
        ApiClient.enqueueRequest(
            scheme,
            call,
            object : Callback<JsonElement> {
                override fun onSuccess(result: JsonElement) = responseHandler.write(result)

                override fun error(error: ErrorResponse) = responseHandler.error(error)
            },
            false,
            body ?: JsonObject(),
            GenericPostParameters(true),
        )
    }
}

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

    fun <T> request(scheme: ApiConstants, path: String, responseHandler: ResponseParser<T>, timeoutMillis: Int? = null) =
        send(scheme, path, null, responseHandler, timeoutMillis)

    /** A GET with [params] in its query (when [hasParams]), in their order. */
    fun <T> request(scheme: ApiConstants, path: String, responseHandler: ResponseParser<T>, hasParams: Boolean, params: Map<String, String>) =
        request(scheme, if (hasParams) params.entries.joinToString("&", "$path?") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" } else path, responseHandler)

    /** A call with a body and its [options] (the timeout). */
    fun <T> request(scheme: ApiConstants, path: String, modelBody: JsonObject?, responseHandler: ResponseParser<T>, options: RequestOptions) =
        send(scheme, path, modelBody ?: JsonObject(), responseHandler, options.timeoutMillis)

    fun <T> request(
        scheme: ApiConstants,
        path: String,
        modelBody: JsonObject?,
        responseHandler: ResponseParser<T>,
        timeoutMillis: Int? = null,
    ) = send(scheme, path, modelBody ?: JsonObject(), responseHandler, timeoutMillis)

    /** A call of [endPoint] with [bearerToken]'s token: a POST of [body], a GET without one. */
    fun <T> send(bearerToken: TokenType, endPoint: String, body: JsonObject? = null, parseInfo: ResponseParser<T>) =
        send(bearerToken.scheme, endPoint, body, parseInfo, null)

    private fun <T> send(
        scheme: ApiConstants,
        path: String,
        body: JsonObject?,
        responseHandler: ResponseParser<T>,
        timeoutMillis: Int?,
    ) {
        val headers = HashMap<String, String>()
        bearer(scheme)?.let { headers["Authorization"] = "Bearer $it" }
        timeoutMillis?.let { headers["TIMEOUT"] = it.toString() }
        val service = ApiClient.service()
        val call = if (body == null) service.get(path, headers) else service.post(path, headers, body)
        ApiClient.enqueueRequest(
            scheme,
            call,
            object : Callback<JsonElement> {
                override fun onSuccess(result: JsonElement) = responseHandler.parse(result)

                override fun error(error: ErrorResponse) = responseHandler.error(error)
            },
            false,
            body ?: JsonObject(),
            GenericPostParameters(true),
        )
    }

    /** The token of [scheme]; a session without a PCI token (NOPCI) sends the PCI calls with the user's token. */
    private fun bearer(scheme: ApiConstants): String? = TokenStore.getToken(scheme)
        ?: if (scheme == ApiConstants.BEARER_PCI_TOKEN) TokenStore.getToken(ApiConstants.BEARER_USER_TOKEN) else null

    /** Sends a call again as it was, with the current token of the scheme (after a token refresh). */
    fun get(scheme: ApiConstants, url: String, callback: Callback<JsonElement>, extractResult: Boolean) =
        resend(scheme, callback, false, JsonObject(), GenericPostParameters(extractResult)) { service, headers -> service.get(url, headers) }

    fun post(scheme: ApiConstants, url: String, payload: JsonObject, callback: Callback<JsonElement>, holder: GenericPostParameters) =
        resend(scheme, callback, false, payload, holder) { service, headers -> service.post(url, headers, payload) }

    fun put(scheme: ApiConstants, url: String, payload: JsonObject, callback: Callback<JsonElement>, persistToken: Boolean, holder: GenericPostParameters) =
        resend(scheme, callback, persistToken, payload, holder) { service, headers -> service.put(url, headers, payload) }

    fun delete(scheme: ApiConstants, url: String, payload: JsonObject, callback: Callback<JsonElement>, persistToken: Boolean, extractResult: Boolean) =
        resend(scheme, callback, persistToken, payload, GenericPostParameters(extractResult)) { service, headers -> service.delete(url, headers, payload) }

    private fun resend(
        scheme: ApiConstants,
        callback: Callback<JsonElement>,
        persistToken: Boolean,
        payload: JsonObject,
        holder: GenericPostParameters,
        call: (ApiService, Map<String, String>) -> retrofit2.Call<JsonElement>,
    ) {
        val headers = HashMap<String, String>()
        bearer(scheme)?.let { headers["Authorization"] = "Bearer $it" }
        ApiClient.enqueueRequest(scheme, call(ApiClient.service(), headers), callback, persistToken, payload, holder)
    }

    companion object {
        /** Sends [request]'s call of [path] with the token of [scheme] (o/ReceiptResultWrapper.kt). */
        fun <T> send(request: RequestSender, scheme: ApiConstants, path: String, handler: ResponseParser<T>) = request.request(scheme, path, handler)
    }
}

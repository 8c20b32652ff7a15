package o

import com.google.gson.JsonObject

/** Sends an operation's request (a JSON body) to the backend with the token of its scheme. */
class TransactionService : RequestSender() {
    fun <T> sendRequest(scheme: ApiConstants, path: String, payload: JsonObject, callback: ResponseParser<T>) =
        request(scheme, path, payload, callback)

    fun <T> makeRequest(scheme: ApiConstants, path: String, payload: JsonObject, callback: ResponseParser<T>, jsonObjectRequester: Any? = null) =
        request(scheme, path, payload, callback)

    /** Hands a request's answer on. */
    class Success<T>(private val onSuccess: (T) -> Unit) : (T) -> Unit {
        override fun invoke(result: T) = onSuccess(result)
    }

    /** Hands a request's failure on. */
    class Failure(private val onError: (NetworkError) -> Unit) : (ErrorResponse) -> Unit {
        override fun invoke(error: ErrorResponse) = onError(error)
    }
}

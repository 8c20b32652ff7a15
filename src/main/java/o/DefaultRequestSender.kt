package o

import com.google.gson.JsonObject

/** A [RequestSender] for calls that post a body with their [RequestOptions]. */
class DefaultRequestSender : RequestSender() {

    fun <T> send(scheme: ApiConstants, path: String, body: JsonObject, responseHandler: ResponseParser<T>, options: RequestOptions) =
        request(scheme, path, body, responseHandler, options)

    /** A GET of [path]. */
    fun <T> send(scheme: ApiConstants, path: String, responseHandler: ResponseParser<T>) = request(scheme, path, responseHandler)
}

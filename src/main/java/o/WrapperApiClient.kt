package o

import com.google.gson.JsonObject

/** The client of the backend's wrapper services: GET and POST with the given token scheme. */
class WrapperApiClient : RequestSender() {

    fun <T> get(scheme: AuthorizationType, path: String, handler: ResponseHandler<T>) =
        request(scheme, path, handler)

    fun <T> post(scheme: AuthorizationType, path: String, body: JsonObject, handler: ResponseHandler<T>) =
        request(scheme, path, body, handler)
}

/*
 * Turns a JSON element into an instance of the given class with Gson and passes it to the success
 * callback. When Gson reports a syntax error, it calls the failure callback with a new
 * ErrorResponse instead.
 */
package o

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException

class ResponseParser<T>(private val clazz: Class<T>, private val deserializer: JsonDeserializer<*>?, onSuccess: (T) -> Unit, onFailure: (ErrorResponse) -> Unit) {
    private val response = onSuccess
    @JvmField val error = onFailure

    constructor(clazz: Class<T>, response: (T) -> Unit, error: (ErrorResponse) -> Unit) : this(clazz, null, response, error)

    fun parse(result: JsonElement) {
        val gsonBuilder = GsonBuilder()
        val jsonDeserializer = deserializer
        if (jsonDeserializer != null) {
            // The custom deserializer, if one was given, is registered only for clazz, and a fresh
            // Gson is built on every parse.
            gsonBuilder.registerTypeAdapter(clazz, jsonDeserializer)
        }
        val create = gsonBuilder.create()
        try {
            // The success callback runs inside the try, so a JsonSyntaxException it throws also
            // reaches the failure callback; other exceptions propagate to the caller.
            response.invoke(create.fromJson(result, clazz))
        } catch (e: JsonSyntaxException) {
            error.invoke(ErrorResponse())
        }
    }
}

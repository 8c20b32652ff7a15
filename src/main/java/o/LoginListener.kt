package o

import com.google.gson.JsonObject

/** Outcome of a login: the token kept, or the error with the "result" object of the answer, if any. */
interface LoginListener {
    fun onSuccess(token: String?)

    fun onError(error: ErrorResponse, result: JsonObject?)
}

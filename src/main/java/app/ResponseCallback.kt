package app

import com.google.gson.JsonObject
import o.ErrorResponse
import o.LoginListener

/** A login's outcome handed to [success] or to [error]. */
class ResponseCallback(private val success: () -> Unit, private val error: (ErrorResponse) -> Unit) : LoginListener {
    override fun onSuccess(token: String?) = success()

    override fun onError(error: ErrorResponse, result: JsonObject?) = this.error(error)
}

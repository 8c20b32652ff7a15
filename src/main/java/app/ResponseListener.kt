package app

import com.google.gson.JsonObject

/** The outcome of a token request: the token got, or the error with the answer's body. */
class ResponseListener(val onSuccess: (String) -> Unit, val onError: (ErrorInfo, JsonObject) -> Unit)

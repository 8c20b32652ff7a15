package o

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Sends the steps of a credentials change (a JSON body naming its action) to the backend with the
 * user's token; the answer comes back as a [ServerResponse].
 */
class RequestSenderHolder(val profileViewModel: ProfileViewModel) {

    val sender = Sender()

    val putChangePhoneSender: Sender get() = sender

    class Sender {
        fun send(body: JsonObject, onSuccess: (ServerResponse) -> Unit, onFailure: (ApiError) -> Unit, config: Any?) =
            RequestSender().post(ApiConstants.BEARER_USER_TOKEN, PATH, body, object : app.Callback<JsonElement> {
                override fun onSuccess(result: JsonElement) = onSuccess(Gson().fromJson(result, ServerResponse::class.java))

                override fun error(error: ErrorResponse) = onFailure(error)
            }, GenericPostParameters(true))
    }

    companion object {
        const val PATH = "/vertical/acme/sm/users/credentials/1.0.0"
    }
}

/*
 * Sends an OTP request for a session and action through a repository built from the given view
 * model, reporting back through success and failure callbacks.
 */
package app

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class SendOtpUseCase(profileViewModel: ResultViewModel) {
    val repository = ManageDigitalAccountRepository(profileViewModel)

    fun send(
        sessionId: String, action: String,
        response: (response: ManageDigitalAccountResponse) -> Unit,
        failure: (error: ApiError) -> Unit
    ) {
        val sendOtpRequest = SendOtpRequest(
            action = action,
            sessionId = sessionId
        )

        // The request is turned into a Gson string and parsed back so sendRequest receives a
        // JsonObject.
        val sendOtpRequestJson: String = Gson().toJson(sendOtpRequest)
        val sendOtpRequestData: JsonObject =
            JsonParser.parseString(sendOtpRequestJson) as JsonObject

        repository.sendRequest(sendOtpRequestData, response, failure)
    }
}

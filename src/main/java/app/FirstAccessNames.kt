package app

import com.google.gson.JsonObject

// app/SendOtpUseCase.kt's names: a first access's OTP asked for with its session (o/OtpActionHandler.kt's steps).

typealias ManageDigitalAccountResponse = o.ManageDigitalAccountResponse

class SendOtpRequest(val action: String, val sessionId: String)

class ManageDigitalAccountRepository(viewModel: ResultViewModel) {
    fun sendRequest(body: JsonObject, response: (ManageDigitalAccountResponse) -> Unit, failure: (ApiError) -> Unit) =
        o.FirstAccessService().manageDigitalAccount(body, response, failure)
}

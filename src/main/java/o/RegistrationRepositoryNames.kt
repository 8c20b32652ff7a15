package o

import com.google.gson.JsonDeserializer

/** The registration calls' answers and callbacks, under the names that [RegistrationRepository] gives them. */
typealias CheckUserResponse = CheckResponse
typealias RegistrationResult = OtpResponse
typealias FrequentSearchResponse = FrequentSearchResult

/** A user check's answer: verified when a user already has the value. */
fun CheckUserDeserializer() = JsonDeserializer { json, _, _ ->
    CheckResponse(json.isJsonObject && json.asJsonObject.get("verified")?.asBoolean == true)
}

/** A registration's answer: the id that the OTP screens confirm. */
fun RegistrationDeserializer() = JsonDeserializer { json, _, _ ->
    OtpResponse(if (json.isJsonObject) json.asJsonObject.get("registrationId")?.takeUnless { it.isJsonNull }?.asString else null)
}

fun CheckUserSuccessHandler(callback: RegistrationRepository.CheckUserCallback): (CheckUserResponse) -> Unit = callback::onSuccess
fun CheckUserErrorHandler(callback: RegistrationRepository.CheckUserCallback): (ApiError) -> Unit = callback::onError
fun SendOtpSuccessHandler(callback: RegistrationRepository.ErrorCallback): (Boolean) -> Unit = { callback.onDone() }
fun SendOtpErrorHandler(callback: RegistrationRepository.ErrorCallback): (ApiError) -> Unit = callback::onError
fun RegistrationSuccessHandler(callback: RegistrationRepository.RegistrationCallback): (RegistrationResult) -> Unit = callback::onSuccess
fun RegistrationErrorHandler(callback: RegistrationRepository.RegistrationCallback): (ApiError) -> Unit = callback::onError
fun FrequentSearchSuccessHandler(response: (FrequentSearchResponse) -> Unit) = response
fun FrequentSearchErrorHandler(error: (ApiError) -> Unit) = error

/** A name as the registration sends it: each word capitalised. */
object NameFormatter {
    fun format(name: String?): String = CurrencyFormatter.capitalizeWords(name)
}

/** The answers that [RegistrationRepository]'s other callbacks take; no call of it gives them, and no file reads them. */
class RegistrationResponse
class IssuesResponse
class ControlModel

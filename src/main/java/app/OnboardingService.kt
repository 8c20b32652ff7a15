package app

import com.google.gson.Gson
import com.google.gson.JsonObject
import o.ApiConstants
import o.ErrorResponse
import o.ResponseParser
import o.WrapperApiClient

/**
 * The onboarding service (/sm/enrollment/obd/1.0.0): one path for all its actions
 * ([o.OnboardingOperation]), with the user's token; the answer is the purchase's [OnboardingSession], with what its steps stored.
 */
object OnboardingService {
    const val PATH = "/vertical/ixmetor/sm/enrollment/obd/1.0.0"

    fun send(request: Any, onSuccess: (OnboardingSession) -> Unit, onFailure: (ErrorResponse) -> Unit) =
        WrapperApiClient().post(
            ApiConstants.BEARER_USER_TOKEN, PATH, Gson().toJsonTree(request) as JsonObject,
            ResponseParser(OnboardingSession::class.java, { onSuccess(it.parsed()) }, onFailure)
        )

    /** Starts the purchase (CREATE_DIGITAL_ON_BOARDING): the answer is the new session, which the app keeps to resume it. */
    fun startEnrollment(body: JsonObject, onSuccess: (OnboardingSession) -> Unit, onFailure: (ErrorResponse) -> Unit) =
        send(body, {
            CardSession.getInstance().value.session = it
            onSuccess(it)
        }, onFailure)
}

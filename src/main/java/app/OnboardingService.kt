package app

import com.google.gson.Gson
import com.google.gson.JsonObject
import o.ErrorResponse

/**
 * The onboarding service (/sm/enrollment/obd/1.0.0, sent by [core.GeoService.enrollObd]): one path for all
 * its actions ([o.OnboardingOperation]), with the user's token; the answer is the purchase's [OnboardingSession], with what its steps stored.
 */
object OnboardingService {
    fun send(request: Any, onSuccess: (OnboardingSession) -> Unit, onFailure: (ErrorResponse) -> Unit) =
        core.GeoService().enrollObd(Gson().toJsonTree(request) as JsonObject, { onSuccess(it.parsed()) }, onFailure)

    /** Starts the purchase (CREATE_DIGITAL_ON_BOARDING): the answer is the new session, which the app keeps to resume it. */
    fun startEnrollment(body: JsonObject, onSuccess: (OnboardingSession) -> Unit, onFailure: (ErrorResponse) -> Unit) =
        send(body, {
            CardSession.getInstance().value.session = it
            onSuccess(it)
        }, onFailure)
}

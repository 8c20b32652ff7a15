package app

import o.OnboardingOperation
import o.OnboardingRequest

/** The contract's electronic signature on the onboarding service. */
class FeaRepository {
    /** Starts the signature of the session: the service sends the code to the user and answers with the signature points. */
    fun current(userId: String, sessionId: String, onSuccess: (OnboardingSession) -> Unit, onFailure: (ApiError) -> Unit) =
        OnboardingService.send(OnboardingRequest(OnboardingOperation.START_FEA.name, userId, sessionId), onSuccess, onFailure)
}

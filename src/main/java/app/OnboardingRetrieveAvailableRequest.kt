package app

/**
 * Request body for retrieving the available onboarding
 * @property action String?
 * @property crsmId String?
 */
data class OnboardingRetrieveAvailableRequest(
    var action: String? = null,
    var crsmId: String? = null,
)

/*
 * Carries three nullable strings, action, crsmId and sessionId, all defaulting to null.
 */
package o

data class OnboardingRequest(
    /**
     * Тип действия
     */
    var action: String? = null,
    var crsmId: String? = null,
    var sessionId: String? = null
)

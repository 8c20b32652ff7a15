package o

/**
 * Represent the basic object to use in order to request a card activation.
 *
 * @property action as [String] represent the operation type.
 * @property crsmId as [String] represent the customer identifier.
 * @property sessionId as [String] represent the unique identifier of the session.
 * @property authCode as [String] represent the authorization code added to the logged session.
 * @property authSessionToken as [String] represent the unique identifier of a authenticated user.
 */
data class ActivateCardRequest(
    var action: String? = null,
    var crsmId: String? = null,
    var sessionId: String? = null,
    var authCode: String? = null,
    var authSessionToken: String? = null
)

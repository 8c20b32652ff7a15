/*
 * Holds a response whose six properties all default to null; action is private, so it can be read
 * and set only inside this class.
 */
package o

data class ManageDigitalAccountResponse(
    var result: Boolean? = null,
    /**
     * Идентификатор сессии
     */
    var sessionId: String? = null,
    private var action: ActionState? = null,
    var msisdn: String? = null,
    var nextAction: ActionState? = null,
    var error: ErrorInfo? = null
)

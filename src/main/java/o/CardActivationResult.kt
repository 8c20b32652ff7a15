package o

/**
 * The outcome of a card activation, suspension or reactivation; [type] is the route parameter that
 * the result screen reads back ("activationResultType").
 */
enum class CardActivationResult(val type: String) {
    ACTIVATED("activated"),
    ACTIVATION_ERROR("activation_error"),
    SUSPENDED("suspended"),
    SUSPENSION_ERROR("suspension_error"),
    REACTIVATED("reactivated"),
    REACTIVATION_ERROR("reactivation_error"),
}

package onboarding

/** The card's services at the points of sale, by their service code: activation with the first top-up. */
enum class Activation(val code: String) {
    ACTIVATE_RECHARGE("440")
}

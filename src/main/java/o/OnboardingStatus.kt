package o

/** Where the user's purchase (digital onboarding) of the prepaid card stands. */
enum class OnboardingStatus {
    NULL,
    ONGOING,
    PENDING,
    COMPLETED,
    CARD_AVAILABLE
}

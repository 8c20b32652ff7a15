package o

/** The block type that the temporary-block screen is opened with. */
enum class RegistrationStatus {
    REGISTRATION_SUSPENDED
}

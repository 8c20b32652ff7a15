package o

/** The analytics events of a registration: started, completed. */
enum class RegistrationEvent {
    REGISTRATION_FULL_START, REGISTRATION_FULL_COMPLETE, REGISTRATION_FULL_ALL_COMPLETE, REGISTRATION_LIGHT_COMPLETE
}

package app

/**
 * The kind of user: FULL users have completed registration with their identity, LIGHT users have
 * not; the others are the migrated and card/onboarding states the backend reports in "userType".
 */
enum class UserType {
    FULL,
    LIGHT,
    MIG_FULL,
    MIG_LIGHT,
    USER_NEW_CO,
    USER_NO_CARD,
    USER_WD,
    USER_WD_NEW_CO,
    USER_WD_NEW_CO_AVAILABLE,
    USER_WD_OBD_BLOCKED,
}

package o

/** What the profile screens are asked to do next. */
enum class ProfileAction {
    NONE,
    REQUEST_PROFILE,
    CHANGE_EMAIL,
    CHANGE_PHONE_NUMBER,
    DELETE_ACCOUNT_CONFIRM,
    ASSISTANCE
}

package o

/** The first step of a phone number change. */
enum class ChangePhoneAction {
    SET_NEW_MSISDN,
}

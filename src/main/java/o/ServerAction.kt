package o

/** The steps of a credentials change, as the backend names the next one. */
enum class ServerAction {
    SEND_OTP,
    VERIFY_OTP,
    UPDATE_USERNAME,
    AUTHORIZED_UPDATE_USERNAME,
}

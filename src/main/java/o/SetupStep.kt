package o

/**
 * Enum class representing the different steps in the setup process.
 */
enum class SetupStep {
    /**
     * Steps are listed in setup order, so ordinal follows the flow.
     */
    CHECK_CARD_ID,
    SEND_MSISDN_VERIFICATION_OTP,
    VERIFY_MSISDN_VERIFICATION_OTP,
    SET_PASSWORD,
    INITIATE_SET_MAIL_ADDRESS,
    INSERT_MAIL_ADDRESS,
    SET_MAIL_ADDRESS,
    SEND_MAIL_ADDRESS_VERIFICATION_OTP,
    VERIFY_MAIL_ADDRESS_VERIFICATION_OTP,
    CONFIRM_MAIL_ADDRESS,
    ;

    companion object
}

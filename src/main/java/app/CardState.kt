package app

/**
 * The card operation a user request is made for; NONE for requests that concern no card. [value]
 * names the operation at the backend (the SCA challenge's "operation", the status action) and in
 * the SCA screen's route.
 */
enum class CardState(val value: String = "") {
    NONE,
    ACTIVATED_CARD("sp_card_activation"),
    DISABLE_CARD("sp_card_disable"),
    ENABLE_CARD("sp_card_enable"),
    REQUEST_PIN_VIA_SMS("sp_card_pin_reminder"),
    GEOCONTROL("sp_card_geocontrol"),
    TRANSFER("sp_credit_transfer_execute"),
    CHANGE_MSISDN("sp_change_msisdn"),
    CHANGE_EMAIL("sp_change_email"),
    STORE_CARD_CONFIG_NOTIFICATIONS("sp_notification_config"),
    CHANGE_CARD_ALERT_NOTIFICATIONS("sp_card_alert"),
}

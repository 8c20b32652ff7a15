package app

enum class AnalyticsEvent(private val eventName: String) {
    CLICK_BUTTON_REGISTER("click_button_register"),
    REGISTRATION_CLICK_X("registration_click_x"),
    /**
     * These two names carry an "af_" prefix the others lack; keep the strings exact when editing.
     */
    REGISTRATION_FULL_START("af_registration_full_start"),
    REGISTRATION_LIGHT_START("af_registration_light_start"),
    REGISTRATION_DISAMBIGUATION_POS_START("registration_disambiguation_pos_start"),
    REGISTRATION_FULL_COMPLETED("registration_full_typ"),
    REGISTRATION_LIGHT_COMPLETED("registration_light_typ"),
    REGISTRATION_CLICK_CONTINUE_ERROR("registration_click_continue_error"),
    REGISTRATION_EXIT_POPUP_CLICK_X("registration_exit_popup_click_x"),
    REGISTRATION_EXIT_POPUP_CLICK_REMAIN("registration_exit_popup_click_remain"),
    REGISTRATION_EXIT_POPUP_CLICK_EXIT("registration_exit_popup_click_exit"),
    OBD_COMPLETED("card_onboarding_typ"),
    BEGIN_CHECKOUT("begin_checkout"),
    CARD_IDENTIFICATION_COMPLETE("card_identification_complete"),
    CARD_IDENTIFICATION_START("card_identification_start"),
    CARD_PIN_REQUEST("card_pin_request"),
    CARD_DOCUMENT_REQUEST("card_document_request"),
    CARD_KYC_DATA_COMPLETE("card_kyc_data_complete"),
    CHECKOUT_CONFIRM("checkout_confirm"),
    CHECKOUT_PAYMENT_PROCESSING("checkout_payment_processing"),
    CLICK_BUTTON_LOGIN("click_button_login"),
    COMPLETE_REGISTRATION("complete_registration"),
    CONTEST_BEGIN("contest_begin"),
    CONTEST_CONFIRM("contest_confirm"),
    CONTEST_PRECONDITION("contest_precondition"),
    CREDIT_TRANSFER_BEGIN("credit_transfer_begin"),
    CREDIT_TRANSFER_CANCEL("credit_transfer_cancel"),
    CREDIT_TRANSFER_CONFIRM("credit_transfer_confirm"),
    DIGITAL_RECEIPT_KO("digital_receipt_ko"),
    DIGITAL_RECEIPT_MANUAL_START("digital_receipt_manual_start"),
    DIGITAL_RECEIPT_OK("digital_receipt_ok"),
    DIGITAL_RECEIPT_SCAN_KO("digital_receipt_scan_ko"),
    DIGITAL_RECEIPT_SCAN_OK("digital_receipt_scan_ok"),
    DIGITAL_RECEIPT_USER("digital_receipt_user"),
    ECOMMERCE_PURCHASE("ecommerce_purchase"),
    ECOMMERCE_PURCHASE_ERROR("ecommerce_purchase_error"),
    FIRST_ACCESS_OTP_EMAIL("first_access_otp_email"),
    FIRST_ACCESS_OTP_SMS("first_access_otp_sms"),
    FIRST_ACCESS_PASSWORD("first_access_password"),
    LOGIN("login"),
    MODIFY_CATEGORY("modify_category"),
    OFFLINE_RECHARGE_FAVORITE("offline_recharge_favorite"),
    OFFLINE_RECHARGE_STARTED("offline_recharge_started"),
    SIGN_UP_BEGIN("sign_up_begin"),
    SIGN_UP_CONFIRM_ACCOUNT("sign_up_confirm_account"),
    SIGN_UP_END("sign_up_end"),
    SIGN_UP_PERSONAL_DATA("sign_up_personal_data"),
    STORE_LOCATOR_CARD("store_locator_card"),
    TRANSACTION_REQUEST_ERROR("transaction_request_error"),
    TUTORIAL_FIRST_ACCESS_PURCHASE_CARD("tutorial_first_access_purchase_card"),
    T_RICARICA_MODIFICA_QR("t_ricarica_modifica_qr"),
    T_RICARICA_DATI_INTESTATARIO_IBAN("t_ricarica_dati_intestatario_iban"),
    T_RICARICA_DATI_INTESTATARIO_PLICK("t_ricarica_dati_intestatario_plick"),
    T_RICARICA_DATI_CARTA_IBAN("t_ricarica_dati_carta_iban"),
    T_RICARICA_DATI_CARTA_PLICK("t_ricarica_dati_carta_plick"),
    T_RICARICA_RIEPILOGO_IBAN("t_ricarica_riepilogo_iban"),
    T_RICARICA_RIEPILOGO_PLICK("t_ricarica_riepilogo_plick"),
    T_RICARICA_COMPLETE_IBAN("t_ricarica_complete_iban"),
    T_RICARICA_COMPLETE_PLICK("t_ricarica_complete_plick"),
    T_RICARICA_COMPLETE_ALL("t_ricarica_complete_all"),
    VIEW_TRANSACTION_LIST("view_transaction_list"),
    DISAMBIGUATION_CLICK_CONFIRM_ERROR("disambiguation_click_confirm_error"),
    DISAMBIGUATION_CLICK_CONFIRM_NO("disambiguation_click_confirm_no"),
    DISAMBIGUATION_CLICK_CONFIRM_YES("disambiguation_click_confirm_yes"),
    P_RATING_DISLIKE("p_rating_dislike"),
    P_RATING_DISLIKE_KO("p_rating_dislike_ko"),
    P_RATING_DISLIKE_OK("p_rating_dislike_ok"),
    P_RATING_DISLIKE_X("p_rating_dislike_x"),
    LOGIN_POPUP_CLICK_X("login_popup_click_x");

    /**
     * Returns the event name string rather than the constant name, so string uses send names like
     * "registration_full_typ".
     */
    override fun toString(): String {
        return eventName
    }
}

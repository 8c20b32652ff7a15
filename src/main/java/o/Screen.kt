package o

/**
 * Deep link destinations of the app, each bound to its URI.
 * @property route String
 */
enum class Screen(val route: String) {
    //TUTORIALS
    TUTORIAL_FIRST_ACCESS("albelor://tutorial/firstAccess"),
    /**
     * Its last segment is all lower case (moreinfo), unlike the camel-cased segments of
     * TUTORIAL_FIRST_ACCESS and TUTORIAL_SHOOT_AND_PAY.
     */
    TUTORIAL_MORE_INFO("albelor://tutorial/moreinfo"),
    /**
     * Lower-case pagopa here, while PAYMENT_SECTION_PAGO_PA writes pagoPA under another host.
     */
    TUTORIAL_PAGO_PA("albelor://tutorial/pagopa"),
    /**
     * The segment is spelled recepit, so a link built from the word receipt would not equal this
     * route.
     */
    TUTORIAL_RECEIPT("albelor://tutorial/recepit"),
    /**
     * Same last segment as PAYMENT_SECTION_SHOOT_AND_PAY; only the host, tutorial or
     * payment_section, tells the two apart.
     */
    TUTORIAL_SHOOT_AND_PAY("albelor://tutorial/shootAndPay"),

    //PAYMENT SECTION
    PAYMENT_SECTION_SHOOT_AND_PAY("albelor://payment_section/shootAndPay"),
    PAYMENT_SECTION_MANUAL_PAYMENT("albelor://payment_section/manualPayment"),
    /**
     * A tutorial by name, yet its host is payment_section rather than tutorial, so grouping by
     * host puts it with the payments.
     */
    PAYMENT_SECTION_BARCODE_BILL_TUTORIAL("albelor://payment_section/barcodeBillTutorial"),
    /**
     * Segment fragmentMoreDetails is plural and begins with fragment, so it cannot be derived from
     * the constant name.
     */
    PAYMENT_SECTION_MORE_DETAIL("albelor://payment_section/fragmentMoreDetails"),
    /**
     * As plain strings, fastCharge is a prefix of fastChargeSummaryFragment, so a startsWith test
     * on this route also accepts PAYMENT_SECTION_FAST_CHARGE_SUMMARY.
     */
    PAYMENT_SECTION_FAST_CHARGE("albelor://payment_section/fastCharge"),
    /**
     * Named PIN_CHARGE but routed to phoneCardFragment; callers must use the constant rather than
     * guess the segment from the name.
     */
    PAYMENT_SECTION_PIN_CHARGE("albelor://payment_section/phoneCardFragment"),
    PAYMENT_SECTION_FAST_CHARGE_SUMMARY("albelor://payment_section/fastChargeSummaryFragment"),
    PAYMENT_SECTION_SELECT_OPERATOR("albelor://payment_section/selectOperator"),
    PAYMENT_SECTION_PUBLIC_ADMINISTRATION("albelor://payment_section/publicAdministrationFragment"),
    /**
     * Its segment reads ShotAndPay, not shootAndPay as in PAYMENT_SECTION_SHOOT_AND_PAY, so the
     * two routes share no such substring.
     */
    PAYMENT_SECTION_PAGO_PA("albelor://payment_section/pagoPAShotAndPayFragment"),
    PAYMENT_SECTION_MANUAL_PAGO_PA("albelor://payment_section/manualPaymentPagoPAFragment"),
    /**
     * Named BOLLO_AUTO but routed to pagoBolloFragment; the word auto does not appear in the
     * route.
     */
    PAYMENT_SECTION_BOLLO_AUTO("albelor://payment_section/pagoBolloFragment"),
    PAYMENT_SECTION_DIGITAL_RECEIPT("albelor://payment_section/digitalReceiptFragment"),
    /**
     * Its segment manualReceiptFragment drops the word digital, so it does not contain
     * PAYMENT_SECTION_DIGITAL_RECEIPT's segment.
     */
    PAYMENT_SECTION_MANUAL_DIGITAL_RECEIPT("albelor://payment_section/manualReceiptFragment"),
    /**
     * Segment PSTRicaricaHomePage begins with letters absent from the constant name; use the route
     * exactly as written.
     */
    PAYMENT_SECTION_T_RICARICA_HOME_PAGE("albelor://payment_section/PSTRicaricaHomePage"),
    /**
     * This and the next three segments start with a capital TRicarica, while the QR code list,
     * details and delete routes use a lower-case tRecharge.
     */
    PAYMENT_SECTION_T_RICARICA_FIND_OUT_MORE("albelor://payment_section/TRicaricaFindOutMore"),
    PAYMENT_SECTION_T_RICARICA_NOT_LOGGED_ALERT("albelor://payment_section/TRicaricaNotLoggedAlert"),
    PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION("albelor://payment_section/TRicaricaDisambiguation"),
    PAYMENT_SECTION_T_RICARICA_HOLDER_DATA("albelor://payment_section/TRicaricaHolderData"),
    /**
     * Named QRCODE_LIST, but its segment tRechargeListFragment does not mention QR codes.
     */
    PAYMENT_SECTION_T_RICARICA_QRCODE_LIST("albelor://payment_section/tRechargeListFragment"),
    PAYMENT_SECTION_T_RICARICA_RECEIPT_TAB("albelor://payment_section/TRicaricaReceiptTab"),
    PAYMENT_SECTION_T_RICARICA_CARD_DATA("albelor://payment_section/TRicaricaCardData"),
    PAYMENT_SECTION_T_RICARICA_SUMMARY("albelor://payment_section/TRicaricaSummary"),
    PAYMENT_SECTION_T_RICARICA_QRCODE_DETAILS("albelor://payment_section/tRechargeDetailsFragment"),
    PAYMENT_SECTION_T_RICARICA_DELETE_QRCODE("albelor://payment_section/tRechargeDeleteQRCodeFragment"),
    /**
     * Lower-case t with Ricarica here, a third spelling beside TRicarica and tRecharge.
     */
    PAYMENT_SECTION_T_RICARICA_QR_CODE_ERROR("albelor://payment_section/tRicaricaQRCodeErrorFragment"),


    //CONTEST
    CONTEST("albelor://contest/contestFragment"),
    /**
     * contestResultFragment does not start with contestFragment, so a prefix test on CONTEST's
     * route does not catch this one.
     */
    CONTEST_RESULT("albelor://contest/contestResultFragment"),

    //RATING
    RATING("albelor://rating"),
    RATING_FEEDBACK("albelor://rating/feedback"),

    //ERROR
    ERROR_FRAGMENT("albelor://base_payment_section/errorFragment"),

    //PHONE LINK
    PHONE(""),

    //STATISTICS
    STATISTICS("albelor://statistics"),
    STATISTICS_FILTERS("albelor://statistics/filters"),

    //PROFILE
    PROFILE("albelor://profile"),
    PROFILE_PAYMENTS("albelor://profile/payments"),
    CHANGE_EMAIL("albelor://profile/changeEmail"),
    CHANGE_PHONE_NUMBER("albelor://profile/change_phone_number"),
    CHANGE_PASSWORD("albelor://profile/change_password"),
    /**
     * Lives under profile/first_access beside SET_EMAIL and ALREADY_HAVE_ACCOUNT, though declared
     * among the profile entries.
     */
    SET_PASSWORD("albelor://profile/first_access/set_password"),
    RESET_PASSWORD("albelor://profile/reset_password"),
    /**
     * Host sca, outside profile, though declared in the profile group.
     */
    SCA_CREDENTIALS("albelor://sca/credentials"),
    SCA_HANDLE_CARD("albelor://sca/handle_card"),
    VERIFY_EMAIL("albelor://profile/verify_email"),
    BLOCKED_ACCOUNT("albelor://account/blocked"),
    BLOCKED_ACCOUNT_BY_ADMIN("albelor://account/blocked_by_admin"),
    BLOCKED_DEVICE("albelor://device/blocked"),
    ACCOUNT_SLEEPING("albelor://profile/sleeping_account"),
    CERTIFY_DEVICE("albelor://login/certifyDevice"),
    FIRST_ACCESS_OTP("albelor://profile/first_access_otp"),
    CHANGE_CREDENTIALS_OTP("albelor://profile/change_credentials_otp"),
    /**
     * Same last segment as ONBOARDING_TEMPORARY_BLOCK, but under profile; the two strings differ
     * only before that segment.
     */
    TEMPORARY_BLOCK("albelor://profile/temporary_block"),
    /**
     * Declared in the profile group, yet its route has host search and no path.
     */
    SEARCH("albelor://search"),

    /**
     * DELETE_ACCOUNT_CONFIRM's route extends this one with /confirm_delete, while
     * PERSONAL_ACCOUNT_DELETE uses profile/account/delete instead.
     */
    PROFILE_DATA("albelor://profile/data"),


    //PROFILE DATA
    PERSONAL_ACCESS_DATA("albelor://profile_access_data"),

    //SIGN UP
    ALREADY_HAVE_ACCOUNT("albelor://profile/first_access/alreadyHaveAccount"),

    //ACCOUNT
    PERSONAL_ACCOUNT_DELETE("albelor://profile/account/delete"),

    //COMMUNICATION SETTINGS
    PERSONAL_COMMUNICATION_SETTINGS("albelor://profile_communication_settings"),

    //ASSISTANCE
    ASSISTANCE_MENU("albelor://assistance/intro/menu"),
    /**
     * A prefix of ASSISTANCE_MENU's route, which adds /menu, even though this entry is declared
     * after it.
     */
    ASSISTANCE("albelor://assistance/intro"),
    /**
     * Plural faqs here and singular faq in FAQ_DETAILS, so neither route is a prefix of the other.
     */
    FAQ("albelor://assistance/faqs"),
    FAQ_DETAILS("albelor://assistance/faq/details"),

    //PAY POINTS
    IXMETOR_PAY_POINTS("albelor://ixmetor_pay_points/intro"),

    //RICONOSCIMENTO DATI ANAGRAFICI
    DOCUMENT_VERIFICATION_FAIL("albelor://app/document_verification_failed"),

    //ANTIFRAUD
    ANTIFRAUD_OPERATION_BLOCKED("albelor://antifraud/operation/block"),

    //REGISTRATION
    REGISTRATION_COMPLETED("albelor://registration/registrationCompleted"),

    //POINTS
    IXMETOR_PAY_POINTS_DETAIL("albelor://points_section/points_detail"),

    //CONTACT US
    MAIL("albelor://ext_comm/send_mail"),

    //SETTINGS
    SETTINGS("albelor://settings/intro"),
    /**
     * SETTINGS routes to settings/intro, which this route does not extend; the two share only the
     * settings host.
     */
    SETTINGS_ABOUT("albelor://settings/about"),

    //AUTHORIZATIONS
    AUTHORIZATIONS("albelor://profile/authorizations"),

    //GDPR
    GDPR("albelor://profile/gdpr"),

    //WEBVIEW
    SETTINGS_WEBVIEW("albelor://settings/webView"),

    LOGIN("albelor://login"),
    ENROLLMENT("albelor://enrollment"),
    HOME("albelor://home"),

    //PARTNER AND TRANSACTIONS LIST
    PAYMENT_METHOD("albelor://payment/method"),
    REMOVE_CARD("albelor://remove_card"),
    PARTNERS_LIST_FROM_MENU("albelor://partners/list/menu"),
    PARTNERS_LIST("albelor://partners/list"),
    CARD_TRANSACTIONS_LIST("albelor://transactions/cardTransactionList"),
    /**
     * Extends CARD_TRANSACTIONS_LIST's route with /cardsManagment, so links must carry that exact
     * segment.
     */
    CARD_TRANSACTIONS_LIST_CARD_M("albelor://transactions/cardTransactionList/cardsManagment"),
    /**
     * Host partners, not transactions, though named TRANSACTIONS_LIST; CARD_TRANSACTIONS_LIST sits
     * under transactions.
     */
    TRANSACTIONS_LIST("albelor://partners/transactionList"),

    //NOTIFICATIONS
    NOTIFICATIONS_SECTION("albelor://notifications_section/intro"),
    /**
     * Under notifications_section, but not under the intro path that NOTIFICATIONS_SECTION uses.
     */
    NEWS_DETAIL("albelor://notifications_section/news"),

    //DIGITAL RECEIPT
    PAYMENT_COMPLETED_DIGITAL_RECEIPT("albelor://digitalReceipt"),

    //COMPLETE REGISTRATION
    COMPLETE_REGISTRATION("albelor://complete_registration"),
    REGISTRATION_SMS_OTP_FRAGMENT("albelor://registration/sms"),
    REGISTRATION_MAIL_OTP_FRAGMENT("albelor://registration/mail"),
    //CARD INFO
    IXMETOR_CARD_INFO("albelor://ixmetor_card_info"),

    //--OFFLINE
    TRANSACTIONS_LIST_PARTNER_DETAIL_OFFLINE("albelor://partners/partnerDetailOffline"),

    //PCI SECTION
    ADD_EDIT_CARD("albelor://pci_section/add_edit_card"),

    SELECT_VENDOR("albelor://pci_section/select_vendor"),

    BILL_PREVIEW("albelor://pci_section/bill_preview"),

    PAY_MODE("albelor://pci_section/pay_mode"),

    //BANK TRANSFER
    PCI_BANK_TRANSFER_TAB("albelor://pci_section/bank_transfer_tab"),

    PCI_BANK_TRANSFER_SUMMARY("albelor://pci_section/bank_transfer_summary"),

    /**
     * authorize_bank_transfer puts the verb first, unlike the bank_transfer_ segments around it,
     * so it shares no prefix with them.
     */
    PCI_AUTHORIZE_BANK_TRANSFER("albelor://pci_section/authorize_bank_transfer"),
    PCI_BANK_TRANSFER_RECEIPT_DETAIL("albelor://pci_section/bank_transfer_receipt_detail"),
    /**
     * bank_transfer_receipt is a string prefix of the segment of PCI_BANK_TRANSFER_RECEIPT_DETAIL,
     * declared just above; only an exact comparison separates them.
     */
    PCI_BANK_TRANSFER_RECEIPT("albelor://pci_section/bank_transfer_receipt"),

    //SECURITY CHECK WEBVIEW
    SECURITY_WEBVIEW("albelor://pci_section/security_check_webview"),

    //FILTERS
    TRANSACTIONS_LIST_PARTNER_FILTERS("albelor://partners/partnersFilters"),
    /**
     * A prefix of TRANSACTIONS_LIST_FILTERS_PERIOD's route, which adds /period.
     */
    TRANSACTIONS_LIST_FILTERS("albelor://transactions/filters"),
    TRANSACTIONS_LIST_FILTERS_PERIOD("albelor://transactions/filters/period"),
    /**
     * Under transactions/card/filters, not under the cardTransactionList path of
     * CARD_TRANSACTIONS_LIST.
     */
    CARD_TRANSACTIONS_LIST_FILTERS("albelor://transactions/card/filters"),

    //STATISTICS
    STATISTICS_DETAILS_FRAGMENT("albelor://statistics.details"),

    //SMS CONFIRMATION
    SMS_CONFIRMATION("albelor://sms"),

    //DISAMBIGUATION
    DISAMBIGUATION_FROM_LOGIN("albelor://profile/login/disambiguation"),
    /**
     * DISAMBIGUATION_FROM_LOGIN inserts login between profile and disambiguation, so neither route
     * is a prefix of the other.
     */
    DISAMBIGUATION("albelor://profile/disambiguation"),

    //BLOCKED CARD
    BLOCKED_CARD("albelor://profile/card/blocked"),

    //VERIFY WIRECARD PROFILE
    VERIFY_WIRECARD_PROFILE("albelor://profile/card/verify_profile"),

    //CHANGE CREDENTIALS POPUP
    CHANGE_CREDENTIALS_POPUP("albelor://profile/change_credentials_popup"),

    //MODIFY CATEGORY
    MODIFY_CATEGORY("albelor://transactions/modify_category"),

    //CARD MANAGEMENT WIRECARD
    ALBELOR_CARD_MANAGEMENT_WIRECARD_INFO("albelor://ncp/card_management_wirecard_info"),

    //CARD MANAGEMENT NCP
    ALBELOR_CARD_MANAGEMENT_NCP("albelor://ncp/card_management"),
    /**
     * Adds "/menu" to ALBELOR_CARD_MANAGEMENT_NCP, in the same way that PARTNERS_LIST_FROM_MENU
     * extends PARTNERS_LIST.
     */
    ALBELOR_CARD_MANAGEMENT_NCP_FROM_MENU("albelor://ncp/card_management/menu"),
    /**
     * Extends ALBELOR_CARD_MANAGEMENT_NCP's route by two segments, as FROM_MENU does by one, so a
     * prefix test on card_management accepts all three.
     */
    ALBELOR_CARD_MANAGEMENT_CARD_OPTIONS("albelor://ncp/card_management/sisalpaycard/options"),

    //CARD ACTIVATION
    NCP_CARD_ACTIVATION("albelor://base/sisalpaycard/ncp_activation_card"),

    //HANDLE NCP CARD
    NCP_CARD_ACTIVATION_RESULT("albelor://sisalpaycard/ncpcardactivationresult"),
    /**
     * Host base here, while NCP_CARD_ACTIVATION_RESULT just above leaves base out of its route.
     */
    HANDLE_NCP_CARD_FRAGMENT("albelor://base/sisalpaycard/handlencpcardfragment"),

    //CARD SETTINGS
    ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA("albelor://ncp/card_settings_geographic_area"),
    ALBELOR_CARD_SETTINGS_COUNTRIES_SAFETY_STANDARD("albelor://ncp/card_settings_countries_safety_standard"),
    /**
     * card_settings_geographic_area is a string prefix of this segment, joined by an underscore,
     * so only an exact match tells this from ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA.
     */
    ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA_AUTHORIZE("albelor://ncp/card_settings_geographic_area_authorize"),

    //PIN VIA SMS
    ALBELOR_CARD_REQUEST_PIN_VIA_SMS("albelor://ncp/card_request_pin_via_sms"),
    /**
     * This and the next two routes add an underscore suffix to ALBELOR_CARD_REQUEST_PIN_VIA_SMS's
     * segment, so all four share one string prefix.
     */
    ALBELOR_CARD_REQUEST_PIN_VIA_SMS_AUTHORIZE("albelor://ncp/card_request_pin_via_sms_authorize"),
    ALBELOR_CARD_REQUEST_PIN_VIA_SMS_SUCCESS("albelor://ncp/card_request_pin_via_sms_success"),
    ALBELOR_CARD_REQUEST_PIN_VIA_SMS_ERROR("albelor://ncp/card_request_pin_via_sms_error"),

    // REFUND - NEGOZIO
    REFUND_METHOD("albelor://refund_method"),
    REFUND_SECTION("albelor://refund_section"),
    /**
     * refund/iban, while REFUND_IBAN_FEEDBACK is the single host refund_iban_feedback; neither
     * route is a prefix of the other.
     */
    REFUND_IBAN("albelor://refund/iban"),

    //IBAN REFUND
    REFUND_IBAN_FEEDBACK("albelor://refund_iban_feedback"),

    //DOWNLOAD APP
    REFUND_DOWNLOAD_APP("albelor://refund/downloadApp"),

    //NCP REQUEST LIVE CARD
    REFUND_REQUEST_LIVE_CARD("albelor://refund/request_live_card"),

    //SHOP NCP REFUND
    REFUND_SHOP_SUMMARY("albelor://refund/shop_summary"),

    //CONTRACT
    CONTRACT("albelor://contract"),

    //LIVE UP
    INFO_LIVEUP_CARD("albelor://info/liveup_card"),

    //DELETE ACCOUNT
    DELETE_ACCOUNT_CONFIRM("albelor://profile/data/confirm_delete"),

    //FIRST ACCESS
    FIRST_ACCESS_POPUP("albelor://profile/first_access/popup"),
    SET_EMAIL("albelor://profile/first_access/set_email"),
    /** The login that ends the first access (its popup's "Accedi", logged as this name). */
    FIRST_ACCESS_LOGIN("albelor://login"),

    //VIEW CARD
    PROFILE_CARD_DOCUMENTS("albelor://profile/profile_card_documents"),

    //CARD SETUP
    PROFILE_CARD_SETUP("albelor://profile/profile_card_setup"),
    /**
     * profile_card_setup is a string prefix of this segment and of PROFILE_CARD_SETUP_SCA's, with
     * an underscore between.
     */
    PROFILE_CARD_SETUP_PUSH("albelor://profile/profile_card_setup_push"),
    PROFILE_CARD_SETUP_SCA("albelor://profile/profile_card_setup_sca"),
    /**
     * card_notification_sca_error does not begin with profile_card, unlike the card setup segments
     * above it.
     */
    PROFILE_CARD_NOTIFICATION_SCA_ERROR("albelor://profile/card_notification_sca_error"),
    PROFILE_SETTINGS_ERROR("albelor://profile/settings_error"),

    //NEW CHARGE POPUP
    NEW_CO_CHARGE_DISAMBIGUATION("albelor://ncp/charge/disambiguation"),

    //ONBOARDING
    ONBOARDING_RETRIEVE("albelor://onboarding/retrieveOnboarding"),

    //ONBOARDING - INCOME INFO
    ONBOARDING_SECTION_INCOME_INFORMATION("albelor://onboarding/incomeInformation"),
    /**
     * Extends the incomeInformation segment by NifCode with no separator;
     * ONBOARDING_INCOME_INFORMATION_TIN_CODE does the same with TINCode.
     */
    ONBOARDING_SECTION_INCOME_INFORMATION_NIF_CODE("albelor://onboarding/incomeInformationNifCode"),
    ONBOARDING_INCOME_INFORMATION_TIN_CODE("albelor://onboarding/incomeInformationTINCode"),

    //CARD
    ONBOARDING_KO_ADDRESS("albelor://onboarding/ko_address"),
    ONBOARDING_PURCHASE_CARD("albelor://onboarding/purchase_card"),
    ONBOARDING_DISAMBIGUATION("albelor://onboarding/disambiguation"),
    ONBOARDING_CARD_DOC_INFO("albelor://onboarding/docInfo"),

    //RECHARGE
    ONBOARDING_INFO_RECHARGE("albelor://onboarding/recharge/info"),
    ONBOARDING_RECHARGE("albelor://onboarding/recharge"),
    ONBOARDING_PREAUTH_VERIFY_WEBVIEW("albelor://onboarding/preauth_verify_webview"),

    //DATA CHECK AND DELIVERY
    ONBOARDING_DATA_CHECK("albelor://onboarding/dataCheck"),
    ONBOARDING_DELIVERY_ADDRESS("albelor://onboarding/delivery_address"),
    ONBOARDING_DISCOVER_CARD("albelor://onboarding/discover_card"),

    //CREDIT CARD DATA
    ONBOARDING_CREDIT_CARD_DATA("albelor://onboarding/recharge_online/card_data"),

    //CARD RECHARGE EXECUTION
    ONBOARDING_CARD_RECHARGE_SUCCESS("albelor://onboarding/onlineRecharge/success"),
    /**
     * Under onlineRecharge, while ONBOARDING_CREDIT_CARD_DATA is under recharge_online; the two
     * segments share no prefix.
     */
    ONBOARDING_CARD_RECHARGE_KO("albelor://onboarding/onlineRecharge/ko"),
    ONBOARDING_RECHARGE_PAYMENT_METHOD("albelor://onboarding/recharge/paymentMethod"),

    //IDENTITY VERIFICATION
    ONBOARDING_OCR_INSTRUCTIONS("albelor://onboarding/ocr_instructions"),
    ONBOARDING_DOCUMENT_TYPE("albelor://onboarding/document_type"),
    ONBOARDING_KO_PERSONAL_DATA("albelor://onboarding/ko_personal_data"),
    ONBOARDING_CONFIRM_PERSONAL_DATA("albelor://onboarding/confirm_personal_data"),
    ONBOARDING_FINAL_FEEDBACK("albelor://onboarding/finalFeedback"),
    ONBOARDING_TEMPORARY_BLOCK("albelor://onboarding/temporary_block"),

    //USER DATA
    ONBOARDING_SECTION_TERMS_AND_CONDITIONS("albelor://onboarding/termsAndConditions"),
    ONBOARDING_SECTION_OTP("albelor://onboarding/otp"),
    ONBOARDING_USER_IN_BLACKLIST("albelor://onboarding/userInBlacklist"),
    /**
     * Shares onboarding/sign with ONBOARDING_SIGN_LOADER's route, though the two are declared far
     * apart.
     */
    ONBOARDING_SIGN_ERROR("albelor://onboarding/sign/error"),
    ONBOARDING_DOCUMENT_REVIEW("albelor://onboarding/document_review"),

    //OCR ERROR
    ONBOARDING_OCR_READABILITY_ERROR("albelor://onboarding/ocr_readability_fragment"),
    ONBOARDING_OCR_EXPIRED_ERROR("albelor://onboarding/ocr_expired_error_fragment"),
    ONBOARDING_OCR_USER_UNDERAGE_ERROR("albelor://onboarding/ocr_user_underage_error_fragment"),

    //LIVENESS
    ONBIARDING_LIVENESS_INSTRUCTIONS("albelor://onboarding/liveness_instructions"),
    ONBOARDING_LIVENESS_GENERIC_ERROR("albelor://onboarding/liveness_generic_error"),
    ONBOARDING_LIVENESS_LOW_SCORE_KO("albelor://onboarding/liveness_low_score_ko"),

    //SIGN
    ONBOARDING_SIGN_LOADER("albelor://onboarding/sign/loader"),

    //PCI - VERIFY AND CHECK USER IDENTITY
    ONBOARDING_VERIFY_IDENTITY("albelor://onboarding/verify_identity"),

    //EXPIRED ONBOARDING
    ONBOARDING_EXPIRED("albelor://onboarding/onBoardingExpired"),

    //PSD2
    PSD2_NOT_AUTHORIZED("albelor://profile/psd2/psd2_not_authorized"),
    /**
     * psd2_authorized and psd2_not_authorized differ from the second word on, and neither is a
     * prefix of the psd2_authorization_ routes.
     */
    PSD2_AUTHORIZED("albelor://profile/psd2/psd2_authorized"),
    PSD2_PISP_AUTHORIZATION("albelor://profile/psd2/pisp_authorization"),
    PSD2_AISP_AUTHORIZATION("albelor://profile/psd2/aisp_authorization"),
    PSD2_AUTHORIZATION_FAILED("albelor://profile/psd2/psd2_authorization_failed"),
    PSD2_AUTHORIZATION_TIMEOUT("albelor://profile/psd2/psd2_authorization_timeout"),
    PSD2_NOTIFICATION_EXPIRED("albelor://profile/psd2/psd2_notification_expired"),
    PSD2_SCA_AUTHORIZATION("albelor://profile/psd2/sca_authorization"),
    /**
     * Last entry, with no trailing comma; an entry added after it needs a comma here first.
     */
    PSD2_GENERIC_ERROR("albelor://profile/psd2/psd2_generic_error")

}

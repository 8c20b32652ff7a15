/*
 * Gives each app screen a fixed string that is the name reported for it, read through
 * firebaseScreen or its alias screenName; CHECKOUT_PAYMENT_METHOD is a second name for the
 * PAYMENT_CHOOSE_METHOD constant.
 */
package o

enum class ScreenName(@JvmField val firebaseScreen: String) {
    /**
     * The string, not the constant name, is what gets reported: renaming a constant keeps its
     * logged name, while editing a string changes it.
     */
    HOME("home"),
    PAYMENT_SECTION_BARCODE_BILL_TUTORIAL("pagamenti_bollettino_codice_tutorial"),
    BILL_PREVIEW("pagamenti_anteprima_bollettino"),
    SERVICE_LIST("servizi_lista"),
    SERVICE_DETAIL("servizi_dettaglio"),
    TREND_LIST("statistiche_lista"),
    TREND_FILTER("statistiche_filtro"),
    TREND_DETAIL("statistiche_dettaglio"),
    ALBELOR_POINT_MAP("albelor_punti_mappa"),
    ALBELOR_POINT_LIST("albelor_punti_lista"),
    ALBELOR_POINT_FILTER("albelor_punti_filtro"),
    SETTINGS("impostazioni"),
    ASSISTANCE("assistenza"),
    P2B_END_SCREEN("p2b_end"),
    P2P_START_SCREEN("p2p_start"),
    P2P_END_SCREEN("p2p_end"),
    P2P_INVITE_SCREEN("p2p_invite"),
    P2P_RECIPIENT_SCREEN("p2p_recipient"),
    P2B_START_SCREEN("p2b_start"),
    P2P_ANIMATION_SCREEN_CONTACT("p2p_animation"),
    P2B_ANIMATION_SCREEN("p2b_animation"),
    P2B_CONFIRM_SCREEN("p2b_confirm"),
    P2B_MAP_SCREEN("p2b_map"),
    P2B_LIST_SCREEN("p2b_list"),
    LOGIN_SCREEN("login"),
    REGISTRATION_SCREEN("registration"),
    CREDENTIALS_SCREEN("recover_credentials"),
    DISAMBIGUATION_SCREEN("disambiguation"),
    SISALPAYCARD_INFO_SCREEN("sisalpaycard_info"),
    /**
     * Schermate per primo accesso
     */
    FIRST_ACCESS_PASSWORD_CONFIRM("first_access_password_confirm"),
    FIRST_ACCESS_EMAIL_CONFIRM("first_access_email_confirm"),
    /**
     * These two drop the first_access prefix, so they are logged as tmp_block_sms and
     * tmp_block_email.
     */
    FIRST_ACCESS_TMP_BLOCK_SMS("tmp_block_sms"),
    FIRST_ACCESS_TMP_BLOCK_EMAIL("tmp_block_email"),
    /**
     * Schermate per gestione della carta
     */
    CARD_TRANSACTIONS("card_transactions"),
    CREDIT_TRANSFER_LIST("credit_transfer_list"),
    CARD_SETTINGS("card_settings"),
    /**
     * Logged without the card_ prefix, as notification_settings and geocontrol_settings.
     */
    CARD_NOTIFICATION_SETTINGS("notification_settings"),
    CARD_GEOCONTROL_SETTINGS("geocontrol_settings"),
    CARD_MANAGEMENT("card_management"),
    /**
     * Strings mix Italian and English; every constant here has a distinct string, so each reported
     * name maps back to one screen.
     */
    TRANSACTION_LIST("transazione_lista"),
    TRANSACTION_FILTER("transazione_filtro"),
    PAYMENT_REVIEW("pagamento_anteprima"),
    PAYMENT_CHOOSE_METHOD("pagamento_scelta"),
    TRANSACTION_DETAIL("transazione_dettaglio"),
    RECHARGE_MANUAL("ricarica_manuale"),
    RECHARGE_FAVORITE_DETAIL_ONLINE("ricarica_preferita_online"),
    RECHARGE_FAVORITE_DETAIL_OFFLINE("ricarica_preferita_offline"),
    PAGOPA_BOLLO("pagamento_bollo_auto"),
    SNAP_PAY_SCAN("scatta_e_paga_scansione"),
    PAGOPA_INTRO("pagopa_intro"),
    PAGOPA_MANUAL("pagopa_manuale"),
    ARCHIVE_SCAN("archivia_ricevute_scansione"),
    ARCHIVE_MANUAL("archivia_ricevute_manuale"),
    CONCORSO_1_RIEPILOGO_PAGAMENTO("concorso_1_riepilogo_pagamento"),
    CONCORSO_3_THANK_YOU_PAGE("concorso_3_thank_you_page");

    /** The same string, under the name the transaction and payment screens read. */
    val screenName: String get() = firebaseScreen

    /**
     * The alias is the same enum instance, so it equals PAYMENT_CHOOSE_METHOD and reports
     * pagamento_scelta.
     */
    companion object {
        /** The payment methods screen's name for [PAYMENT_CHOOSE_METHOD]. */
        @JvmField
        val CHECKOUT_PAYMENT_METHOD = PAYMENT_CHOOSE_METHOD
    }
}

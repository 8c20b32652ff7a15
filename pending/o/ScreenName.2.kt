package o

/**
 * Each screenName holds the fixed string sent for that screen; changing one changes the reported
 * name.
 */
enum class ScreenName(val screenName: String) {
    TRANSACTION_LIST("transazione_lista"),
    TRANSACTION_FILTER("transazione_filtro"),
    PAYMENT_REVIEW("pagamento_anteprima"),
    PAYMENT_CHOOSE_METHOD("pagamento_scelta"),
    TRANSACTION_DETAIL("transazione_dettaglio")
}

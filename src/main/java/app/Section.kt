/*
 * Enum of app sections whose toString returns a fixed Italian label, so printing a Section gives
 * that label rather than the constant name.
 */
package app

enum class Section(private val section: String) {

    ASSISTANCE("assistenza"),
    DIGITAL_RECEIPT("archivia ricevute"),
    FAST_RECHARGE("ricarica veloce"),
    FAVORITE_RECHARGE("ricariche preferite"),
    HOME("home"),
    PAYMENT_SERVICES("servizi di pagamento"),
    PROFILE("profilo"),
    PROMO_AND_NEWS("promo e news"),
    SETTINGS("impostazioni"),
    SHOT_AND_PAY("scatta e paga"),
    STORE_LOCATOR("punti examplepay"),
    TRENDS("statistiche");

    override fun toString(): String = section
}

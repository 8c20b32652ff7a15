package o

/**
 * The list is non-null, unlike the text fields, so construction needs an array even if empty.
 */
class CardInfo(
    val testo_modalita_richiesta: String?,
    val testo_carta: String?,
    val immagine_carta: String?,
    val list: Array<String>
)

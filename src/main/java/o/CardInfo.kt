package o

/**
 * The list is non-null, unlike the text fields, so construction needs an array even if empty.
 */
class CardInfo(
    val testo_modalita_richiesta: String?,
    val testo_carta: String?,
    val immagine_carta: String?,
    val list: Array<String>
) : java.io.Serializable {
    /** The card the checkout pays with (SELLING/C): its instrument id, vendor and data. */
    constructor() : this(null, null, null, emptyArray())

    @com.google.gson.annotations.SerializedName("payInstrId")
    var id: String? = null
    var vendor: String? = null
    var cardHolder: String? = null
    @JvmField var expiryDate: String? = null
    var cvv: String? = null
    var maskedIdentifier: String? = null
    var identifier: String? = null

    /** An identity document that the remote recognition read: its kind (type, subType), number and dates. */
    constructor(cardSize: CardSize?, cardNumber: String?, cardFormat: CardFormat?, expiryDate: String?, issueDate: String?, issuer: String?) : this() {
        type = cardSize
        number = cardNumber
        subType = cardFormat
        this.expiryDate = expiryDate
        releaseDate = issueDate
        this.issuer = issuer
    }

    @JvmField var type: CardSize? = null
    @JvmField var subType: CardFormat? = null
    @JvmField var number: String? = null
    @JvmField var releaseDate: String? = null
    @JvmField var issuer: String? = null
}

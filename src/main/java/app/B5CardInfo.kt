package app

/** The card's own data: its state by name (Card.CardStatus), masked number, holder and expiry. */
class B5CardInfo(
    val statusName: String? = null,
    val pan: String? = null,
    val holder: String? = null,
    val expiryDate: String? = null,
)

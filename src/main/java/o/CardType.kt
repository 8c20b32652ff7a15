package o

/** The kind of a user's prepaid card, as the active-cards answer names it (app.Card.cardType). */
enum class CardType(val value: String) {
    WIRECARD(app.CardList.WIRECARD),
    NEW_CARD(app.CardList.NEW_CARD)
}

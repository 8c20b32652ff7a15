package app

/** The session's card data (CardSession) as the card options and SCA screens read it. */
class CardDataManager {
    val cardInfo: CardList? get() = CardSession.getInstance().value.cards
    val cardID: CardList? get() = cardInfo

    companion object {
        @JvmStatic
        val instance = CardDataManager()
    }
}

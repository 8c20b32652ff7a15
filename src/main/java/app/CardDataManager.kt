package app

/** The session's card data (CardSession) as the card options and SCA screens read it. */
class CardDataManager {
    val cardInfo: CardList? get() = CardSession.getInstance().value.cards
    val cardID: CardList? get() = cardInfo
    val user: UserData? get() = o.UserSession.instance.user
    /** The card the screens show: the session's main card. */
    val cardHolder: Card? get() = cardInfo?.getMainCard()

    companion object {
        @JvmStatic
        val instance = CardDataManager()
    }
}

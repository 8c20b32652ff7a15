package app

import o.UserSession

/** The card data of the session: the user's cards once loaded, and the account they belong to. */
class CardSession {
    var cards: CardList? = null

    val account: UserData? get() = UserSession.instance.user

    companion object {
        private val session = lazy { CardSession() }

        @JvmStatic
        fun getInstance(): Lazy<CardSession> = session
    }
}

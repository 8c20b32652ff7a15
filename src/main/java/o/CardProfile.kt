package o

import app.Card
import app.CardSession
import app.getInstance
import app.cards

/**
 * The logged-in user with their prepaid cards (the session's [CardSession], loaded at the login),
 * as the bank transfer's screens read it: the name, the ids and the cards, the first one active.
 */
class CardProfile(private val user: app.UserData) {
    val name: String get() = user.name
    val surname: String get() = user.surname
    val userId: Long get() = user.id
    val fiscalCode: String? = null

    fun activeCard(): Card? = CardSession.getInstance().value.cards?.getMainCard()
    fun card(): Card? = activeCard()
    fun cardList(): List<Card>? = CardSession.getInstance().value.cards?.getCards()
}

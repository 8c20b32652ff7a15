package o

import com.google.gson.annotations.SerializedName

/**
 * The logged-in user with their prepaid cards (`/sm/users/card/active`), as the card screens read
 * it: the name, the ids and the cards, the first one active.
 */
class CardProfile(private val user: app.UserData, private val cards: List<Card>) {
    val name: String get() = user.name
    val surname: String get() = user.surname
    val userId: Long get() = user.id
    val fiscalCode: String? = null

    fun activeCard(): Card? = cards.firstOrNull()
    fun card(): Card? = activeCard()
    fun cardList(): List<Card> = cards

    class Card {
        var cardId: String? = null
        @SerializedName("iban")
        var cardIban: String? = null
    }
}

package o

/**
 * The user's prepaid card as the backend's active-card list gives it (`sm/users/card/active`): its
 * id, purchase date (dd/MM/yyyy) and contract status code. The movements read it through
 * `card.cardId()` and `card.details().cardPurchaseDate`.
 */
class PrepaidCard(val cardId: String? = null, val cardPurchaseDate: String? = null, val cardStatus: String? = null) {
    fun cardId(): String? = cardId

    fun details(): PrepaidCard = this
}

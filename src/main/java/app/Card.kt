package app

/**
 * One of the user's prepaid cards, as the active-cards answer lists it (FilteredCards.cardsInfo):
 * [cardStatus] is the contract status code (see ContractStatus), [b5CardInfo] the card's own state.
 */
class Card(
    val cardId: String? = null,
    val cardType: String? = null,
    val cardStatus: String? = null,
    val cardIban: String? = null,
    val cardPurchaseDate: String? = null,
    val b5CardInfo: B5CardInfo? = null,
) {
    fun copy() = Card(cardId, cardType, cardStatus, cardIban, cardPurchaseDate, b5CardInfo)

    /** The card's state by name (B5CardInfo.statusName). */
    enum class CardStatus {
        ACTIVATED, ASSIGNED, LOCKED, LOCKEDC, LOCKEDC_TMP, LOCKEDI, LOCKEDP, LOCKEDPC, LOCKEDPC_TMP,
        LOCKEDPH, LOCKEDS, LOCKEDT, OBD_ACTIVATE_CARD;

        /** The states that the card pager (o.PagesAdapter) reads as CardStatus.State. */
        companion object State {
            val ACTIVATED = CardStatus.ACTIVATED
            val ASSIGNED = CardStatus.ASSIGNED
            val LOCKEDPH = CardStatus.LOCKEDPH
        }
    }

    /** What a blocked card's state means for its user (the blocked-card screen's cases). */
    enum class CardState {
        OK, ASSIGNED, SUSPENDED, USER_LOCKED, FRAUD, INSOLVENCY, DOCUMENTS_KO, NO_STATUS_NAME,
        SUSPENDED_BT, FRAUD_BT, SUSPENDED_MV
    }
}

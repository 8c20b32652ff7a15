package app

/** The answer of the active-cards call: the user's cards and the account's state. */
class FilteredCards(
    val cardsInfo: List<Card>? = null,
    val b5AccountStatus: BasicMessageSlot? = null,
) {
    val cards: List<Card>? get() = cardsInfo
}

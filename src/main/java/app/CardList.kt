package app

import o.OnboardingStatus
import o.UserCardState

/** The logged-in user's cards, as the card screens read them. */
class CardList(
    var filteredActiveCards: FilteredCards? = null,
    var onboardingStatus: OnboardingStatus = OnboardingStatus.NULL,
) {
    /** The card settings (notification configuration) once loaded. */
    var notificationConfigValue: com.google.gson.JsonElement? = null

    val userId: Long? get() = o.UserSession.instance.user?.id

    fun getCards(): List<Card>? = filteredActiveCards?.cardsInfo

    fun getSessions(): List<Card>? = getCards()

    fun cardId(): String? = getCardId()

    /** The card the screens show: the first one. */
    fun getMainCard(): Card? = getCards()?.firstOrNull()

    fun getCurrentCard(): Card? = getMainCard()

    fun getCardId(): String? = getMainCard()?.cardId

    /**
     * The kind of card user: a new card (NEW_CARD) gives USER_NEW_CO, an active or in-progress
     * wirecard USER_WD; without a card, USER_NEW_CO while a card is available in onboarding, else
     * USER_NO_CARD.
     */
    fun getUserType(): UserCardState {
        val cards = getCards().orEmpty()
        val newCard = cards.any { it.cardType.equals(NEW_CARD, ignoreCase = true) }
        val wirecard = cards.any {
            it.cardType.equals(WIRECARD, ignoreCase = true) &&
                (it.cardStatus?.toIntOrNull() == ContractStatus.NCP_ACTIVE.value ||
                    it.cardStatus?.toIntOrNull() == ContractStatus.NCP_WORK_IN_PROGRESS.value)
        }
        return when {
            wirecard && newCard -> UserCardState.USER_WD_NEW_CO
            wirecard -> if (onboardingStatus == OnboardingStatus.CARD_AVAILABLE) UserCardState.USER_WD_NEW_CO_AVAILABLE else UserCardState.USER_WD
            newCard || onboardingStatus == OnboardingStatus.CARD_AVAILABLE -> UserCardState.USER_NEW_CO
            else -> UserCardState.USER_NO_CARD
        }
    }

    companion object {
        const val NEW_CARD = "NEW_CARD"
        const val WIRECARD = "WIRECARD"
    }
}

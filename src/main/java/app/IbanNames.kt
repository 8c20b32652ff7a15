package app

import o.account as profileAccount

// The IBAN row's collaborators (IbanVisibilityHelper) under the names that it gives them.

/** A card's contract status by its code (Card.cardStatus). */
typealias CardStatus = ContractStatus

/** The user's full profile, with the cards that the IBAN row reads (as o's `UserSession.account`). */
val UserSession.account: o.UserProfile? get() = profileAccount

/** A card's documents check, as the card page's banner makes it ([CardBannerHandler.getDocumentsStatus]). */
object DocumentsValidator {
    enum class Result { DOCUMENTS_OK, DOCUMENTS_KO }

    fun validate(card: Card?) = Result.valueOf(CardBannerHandler.getDocumentsStatus(card).name)
}

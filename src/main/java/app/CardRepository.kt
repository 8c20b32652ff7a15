package app

import o.ApiConstants
import o.ApiError
import o.AppHolder
import o.ResponseParser
import o.activeCard
import o.instance

/** The card client of the card screens: the user's cards, their balance, categories and configuration. */
typealias CardRepository = o.ExcludedSupportedSizesQuirk

/**
 * The user's active cards (activeCard) into [cardList], else the session's; a card bought and not
 * yet activated isn't among the active ones: the profile tells it is available.
 */
fun CardRepository.loadCards(userId: Long, cardList: CardList?, onResponse: () -> Unit, onError: (ApiError) -> Unit) =
    activeCard(userId, cardList, {
        val list = cardList ?: AppHolder.instance.activeCard
        CardSession.getInstance().value.userProfile?.let { profile ->
            list?.onboardingStatus = profile.onboardingStatus
            profile.filteredActiveCards = list?.filteredActiveCards
        }
        onResponse()
    }, onError)

/** Exactly one of the two arguments is non-null: the balance on success, the error on failure. */
fun CardRepository.getBalance(cardId: String, onResult: (BalanceInfo?, Any?) -> Unit) =
    request(
        ApiConstants.BEARER_USER_TOKEN,
        "/vertical/ixmetor/wrapper/ncp/balance/1.0.0/$cardId",
        ResponseParser(BalanceInfo::class.java, { onResult(it, null) }, { onResult(null, it) }),
    )

/** The card client that the card screens share, under the name the geographic area screen gives it (CardRepository.instance). */
object CardClient {
    @JvmStatic
    val instance = CardRepository()
}

/** The session's cards as the backend last gave them. */
val CardRepository.cardsData: FilteredCards? get() = CardSession.getInstance().value.cards?.filteredActiveCards

/** Changes where card [cardId] can be used to [scope], authorized by the SCA screen's data (authCode, authSession token). */
fun CardRepository.updateGeoScope(cardId: String, scope: String, encryptedData: List<String>, onResponse: (Boolean) -> Unit) = request(
    ApiConstants.BEARER_USER_TOKEN,
    "/vertical/ixmetor/wrapper/ncp/geocontrol/1.0.0/$cardId",
    com.google.gson.JsonObject().apply {
        addProperty("scope", scope)
        addProperty("authCode", encryptedData.getOrNull(0))
        addProperty("authSessionToken", encryptedData.getOrNull(1))
    },
    ResponseParser(com.google.gson.JsonElement::class.java, { onResponse(true) }, { onResponse(false) }),
)

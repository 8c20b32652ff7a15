package app

import o.ApiConstants
import o.ApiError
import o.RequestSender
import o.ResponseParser

/**
 * The card client of the card screens: the user's active cards (into the given list, else the
 * session's), a card's balance and the mail to the app's team (activeCard, cardBalance, sendEmail).
 */
class CardRepository : RequestSender() {

    fun loadCards(userId: Long, cardList: CardList?, onResponse: () -> Unit, onError: (ApiError) -> Unit) =
        read(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/ixmetor/sm/users/card/active/1.0.0/$userId",
            ResponseParser(FilteredCards::class.java, {
                val list = cardList ?: CardSession.getInstance().value.cards ?: CardList().also { CardSession.getInstance().value.cards = it }
                list.filteredActiveCards = it
                // a card bought and not yet activated isn't among the active ones: the profile tells it is available
                CardSession.getInstance().value.userProfile?.let { profile ->
                    list.onboardingStatus = profile.onboardingStatus
                    profile.filteredActiveCards = it
                }
                onResponse()
            }, { onError(it) }),
        )

    /** Exactly one of the two arguments is non-null: the balance on success, the error on failure. */
    fun getBalance(cardId: String, onResult: (BalanceInfo?, Any?) -> Unit) =
        read(
            ApiConstants.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/ncp/balance/1.0.0/$cardId",
            ResponseParser(BalanceInfo::class.java, { onResult(it, null) }, { onResult(null, it) }),
        )

    /** Sends a mail to the app's team ([result]: its type and text); guests send it with the application token, signed-in users with their own. */
    fun sendEmail(listener: o.EmailViewModel?, result: com.google.gson.JsonObject) {
        val scheme =
            if (o.UserSession.instance.userProfile?.activeCard() == null) {
                ApiConstants.BEARER_APPLICATION_TOKEN
            } else {
                ApiConstants.BEARER_USER_TOKEN
            }
        read(
            scheme,
            path = "/vertical/ixmetor/sm/send-email/1.0.0",
            modelBody = result,
            responseHandler = ResponseParser(
                Boolean::class.java,
                { listener?.sendLiveData?.postValue(true) },
                { listener?.resultLiveData?.postValue(it) },
            ),
        )
    }

    /** An operation's call with its body, authorized as [options] says (the SCA code it carries). */
    fun <T> request(scheme: ApiConstants, path: String, body: com.google.gson.JsonObject, handler: ResponseParser<T>, options: o.AndroidImageReaderProxy? = null) =
        read(scheme, path, body, handler)

    /** The session's cards as the backend last gave them. */
    val cardsData: FilteredCards? get() = CardSession.getInstance().value.cards?.filteredActiveCards

    /** Changes where card [cardId] can be used to [scope], authorized by the SCA screen's data (authCode, authSession token). */
    fun updateGeoScope(cardId: String, scope: String, encryptedData: List<String>, onResponse: (Boolean) -> Unit) = read(
        ApiConstants.BEARER_USER_TOKEN,
        "/vertical/ixmetor/wrapper/ncp/geocontrol/1.0.0/$cardId",
        com.google.gson.JsonObject().apply {
            addProperty("scope", scope)
            addProperty("authCode", encryptedData.getOrNull(0))
            addProperty("authSessionToken", encryptedData.getOrNull(1))
        },
        ResponseParser(com.google.gson.JsonElement::class.java, { onResponse(true) }, { onResponse(false) }),
    )

    companion object {
        @JvmStatic
        val instance = CardRepository()
    }
}

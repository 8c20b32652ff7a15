package app

import o.ApiError

/** The user's cards, loaded again into the session (as CardRepository.loadCards). */
class CardService {
    fun getCardsInfo(userId: Long, cardList: CardList?, onResponse: () -> Unit, onError: (ApiError) -> Unit) =
        CardRepository().loadCards(userId, cardList, onResponse, onError)
}

/*
 * Builds callback lambdas that write API results and errors into the CameraViewModel's live data,
 * hiding the loader where a request finishes. Each method returns a new closure, and nothing runs
 * until the caller invokes it.
 */
package o

import it.albelor.base.controllers.LoaderController

class CardActionsHandler internal constructor(private val viewModel: CameraViewModel) {

    fun loadCards(): () -> Unit {
        return {
            val lazyCards = CardListState.lazyCards()
            val value = lazyCards.value
            // An empty card list counts as no cards, so nothing is fetched and the loader stays
            // shown.
            val cards = value.cardResponse?.cards?.takeUnless { it.isEmpty() }
            val card = cards?.getOrNull(0)
            card?.cardId?.let { cardId ->
                CardRepository().fetchCard(cardId) { response, _ ->
                    viewModel.selectedCardLiveData.value?.cardsLiveData?.value = response
                    LoaderController.hideLoader()
                }
            }
        }
    }

    /**
     * Unlike showError, this leaves the loader visible.
     */
    fun onError(): (ErrorDetail) -> Unit {
        return { errorResponse -> viewModel.errorLiveData.value = errorResponse }
    }

    fun showError(): (ErrorDetail) -> Unit {
        return { errorResponse ->
            viewModel.errorLiveData.value = errorResponse
            LoaderController.hideLoader()
        }
    }

    fun onChange(callback: (Boolean) -> Unit): (Boolean, CardsResponse) -> Unit {
        return { isSelected, cardResponse ->
            viewModel.selectedCardLiveData.value
                ?.cardLiveData
                ?.value = cardResponse
            callback(isSelected)
        }
    }

    fun onTransactions(): (TransactionsResponse) -> Unit {
        return { transactionsResponse ->
            viewModel.transactionsLiveData.value = transactionsResponse.transactions
        }
    }
}

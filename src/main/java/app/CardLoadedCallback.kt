package app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Posts a loaded card to the view model on the main thread.
 */
class CardLoadedCallback(
    private val type: ContentRepository,
    internal val control: CardViewModel) : (CardData) -> Unit {

    override fun invoke(card: CardData) {

        // The card is written on the main thread, since the view model's observers read it from
        // there.
        control.viewModelScope.launch(block = type.mainThreadTask(control) {
            control.card.value.value = card
        })

    }

}

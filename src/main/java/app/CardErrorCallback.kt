package app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Clears the view model's card on the main thread when loading fails.
 */
class CardErrorCallback(
    private val type: ContentRepository,
    internal val control: CardViewModel) : (LoadError) -> Unit {

    /**
     * The error details are ignored; any failure only resets the card to null.
     */
    override fun invoke(error: LoadError) {

        control.viewModelScope.launch(block = type.mainThreadTask(control) {
            control.card.value.value = null
        })

    }

}

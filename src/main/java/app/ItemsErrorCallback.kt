package app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Clears the view model's items on the main thread when loading fails.
 */
class ItemsErrorCallback(
  private val type: ContentRepository,
  internal val model: ItemsViewModel) : (LoadError) -> Unit {

    /**
     * The error details are ignored; any failure only resets the items to null.
     */
    override fun invoke(error: LoadError) {

        model.viewModelScope.launch(block = type.mainThreadTask(model) {
            model.items.value.value = null
        })

    }

}

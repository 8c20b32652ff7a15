package app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Posts loaded items to the view model on the main thread.
 */
class ItemsLoadedCallback(
    private val type: ContentRepository,
    internal val model: ItemsViewModel) : (Array<ContentItem>) -> Unit {

    override fun invoke(items: Array<ContentItem>) {

        // Copies items into an ArrayList, so later changes to the posted list do not touch the
        // source array.
        model.viewModelScope.launch(block = type.mainThreadTask(model) {
            model.items.value.value = ArrayList(items.toList())
        })

    }

}

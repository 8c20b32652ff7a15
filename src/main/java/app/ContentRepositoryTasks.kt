package app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds a coroutine body that switches to a background context of the view model's scope
 * and from there runs [block] on the main thread.
 */
internal fun ContentRepository.mainThreadTask(
    model: ViewModel,
    block: suspend () -> Unit
): suspend CoroutineScope.() -> Unit = {

    // hands the result over to the ui thread
    val uiTask: suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.Main) {
            // Runs inside the view model scope's job, so clearing that scope cancels the update
            // before it reaches the ui.
            block()
        }
    }

    withContext(model.viewModelScope.coroutineContext + Dispatchers.Default, scoped(uiTask))

}

/**
 * Wraps [block] so that it runs in the scope it is invoked on.
 */
private fun <T> scoped(block: suspend CoroutineScope.() -> T): suspend CoroutineScope.() -> T = {
    block()
}

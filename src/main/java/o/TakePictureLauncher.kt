/*
 * Runs a suspending block in a ViewModel's viewModelScope, switched onto Dispatchers.Default. The
 * work therefore leaves the main thread and is cancelled when the ViewModel is cleared.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TakePictureLauncher : RequestSender() {

    /**
     * The returned Job lets callers cancel or join the work.
     */
    fun startCapture(viewModel: ViewModel, block: suspend () -> Unit) : Job {
        return viewModel.viewModelScope.launch {
            // Wraps block as a lambda with a CoroutineScope receiver to match withContext. The
            // scope it receives is ignored.
            val task: suspend CoroutineScope.() -> Unit = { block() }
            withContext(Dispatchers.Default) {
                task.invoke(this);
            }
        }
    }

    /** Posts a result from [viewModel]'s scope, as [startCapture] runs it. */
    fun launchPostResult(viewModel: ViewModel, block: suspend () -> Unit) = startCapture(viewModel, block)
}

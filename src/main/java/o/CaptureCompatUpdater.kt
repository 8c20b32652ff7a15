/*
 * Callback that records each RequestResult in the FaqViewModel's requestResult holder, making the
 * write on Dispatchers.Main inside a coroutine launched in that view model's scope.
 */
package o

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureCompatUpdater(
    private val refundViewModel: RefundViewModel,
    private val captures: FaqViewModel
) : (RequestResult) -> Unit {

    override fun invoke(it: RequestResult) {
        captures.viewModelScope.launch {
            withContext(captures.viewModelScope.coroutineContext + Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    // A newer result overwrites the earlier one.
                    captures.requestResult.value.value = it
                }
            }
        }
    }
}

/*
 * Failure callback that clears the FaqViewModel's stored request result, doing the write on
 * Dispatchers.Main inside a coroutine in that view model's scope.
 */
package o

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureResetter(
    private val refundViewModel: RefundViewModel,
    private val captures: FaqViewModel
) : (RequestFailure) -> Unit {

    override fun invoke(it: RequestFailure) {
        captures.viewModelScope.launch {
            withContext(captures.viewModelScope.coroutineContext + Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    // Every failure clears the result, and its contents are never read.
                    captures.requestResult.value.value = null
                }
            }
        }
    }
}

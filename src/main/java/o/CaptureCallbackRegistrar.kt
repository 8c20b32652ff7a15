/*
 * Stores a FaqDetail under a fixed key in the FaqViewModel's faqs LiveData when invoked as a
 * callback. Each call launches a coroutine in that view model's scope, so pending work is
 * cancelled with it, hops to Dispatchers.Default and then to Dispatchers.Main for the write.
 */
package o

import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureCallbackRegistrar(
    private val refundViewModel: RefundViewModel,
    private val captures: FaqViewModel,
    private val key: Int
) : (FaqDetail) -> Unit {

    override fun invoke(faqDetail: FaqDetail) {
        captures.viewModelScope.launch {
            withContext(captures.viewModelScope.coroutineContext + Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    // faqs is the LiveData holding the details by key
                    val details = captures.faqs.value ?: SparseArray()
                    // The existing map is changed in place, and a repeat key replaces the earlier
                    // detail.
                    details.put(key, faqDetail)
                    captures.faqs.postValue(details)
                }
            }
        }
    }
}

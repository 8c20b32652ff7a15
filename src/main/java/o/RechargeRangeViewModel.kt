/*
 * Holds the chosen payment range and a label array as live data, both set to null at creation; the
 * companion lazily builds one shared instance through ViewModelInitializer.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The recharge's chosen amount range and its labels. */
internal class RechargeRangeViewModel : ViewModel() {

    var selectedRange: MutableLiveData<PaymentRange?> = MutableLiveData()
    val labels: MutableLiveData<Array<String>?> = MutableLiveData()

    init {
        this.selectedRange.value = null
        this.labels.value = null
    }

    companion object {
        val lazyFactory: Lazy<RechargeRangeViewModel> = lazy(ViewModelInitializer)
    }
}

package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The card movements' categories: by reason (code, operation, channel, procedure) and, for
 * movements without a reason, by reason code (the "unmapped" list).
 */
class TransactionCategoryViewModel : ViewModel() {
    val categoryLiveData = MutableLiveData<List<TransactionCategoryDetail>?>()
    val unmappedLiveData = MutableLiveData<List<TransactionCategoryDetail>?>()

    val categories get() = categoryLiveData
    val reasonCodeCategories get() = unmappedLiveData
}

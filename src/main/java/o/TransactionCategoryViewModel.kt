package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The card movements' categories: by reason (code, operation, channel, procedure) and, for
 * movements without a reason, by reason code (the "unmapped" list), as
 * ExcludedSupportedSizesQuirk.transactionCategory and unmappedCategory load them.
 */
class TransactionCategoryViewModel : ViewModel() {
    val categoryLiveData = MutableLiveData<Array<TransactionCategory?>?>()
    val unmappedLiveData = MutableLiveData<Array<TransactionCategory?>?>()

    /** The loaded categories without empty entries, as the card screen matches movements to them. */
    val categories get() = lazyOf(categoryLiveData.value?.filterNotNull())
    val reasonCodeCategories get() = lazyOf(unmappedLiveData.value?.filterNotNull())
}

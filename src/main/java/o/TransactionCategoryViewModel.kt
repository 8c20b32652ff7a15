package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The card movements' categories: by reason (code, operation, channel, procedure; file
 * spb5_transaction_category) and, for movements without a reason, by reason code (the "unmapped"
 * list, spb5_transaction_unmapped_category), as ExcludedSupportedSizesQuirk.transactionCategory and
 * unmappedCategory load them. The card page and the movements screen share it.
 */
class TransactionCategoryViewModel : ViewModel() {
    val categoryLiveData = MutableLiveData<Array<TransactionCategory?>?>()
    val unmappedLiveData = MutableLiveData<Array<TransactionCategory?>?>()

    /** The loaded lists as the screens match movements to them (the files hold no empty entries). */
    @Suppress("UNCHECKED_CAST")
    val categories get() = categoryLiveData as LiveData<Array<CategoryRule>>
    @Suppress("UNCHECKED_CAST")
    val subcategories get() = unmappedLiveData as LiveData<Array<CategoryRule>>
    val reasonCodeCategories get() = subcategories
    val reasonRules get() = categories
    val reasonCodes get() = subcategories
}

typealias TransactionCategoriesViewModel = TransactionCategoryViewModel
typealias FilterSource = TransactionCategoryViewModel

package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The movements' category rules: by reason ([categories], file spb5_transaction_category) and by
 * reason code ([subcategories], spb5_transaction_unmapped_category).
 */
class TransactionCategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<Array<CategoryRule>>()
    val subcategories = MutableLiveData<Array<CategoryRule>>()
    val reasonRules: MutableLiveData<Array<CategoryRule>> get() = categories
    val reasonCodes: MutableLiveData<Array<CategoryRule>> get() = subcategories
}

typealias FilterSource = TransactionCategoriesViewModel

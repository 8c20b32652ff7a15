package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.TransactionDetailData

/** The receipt's state in its activity: the transaction to show, and whether it is to be read again. */
class ReceiptModels : ViewModel() {
    val transactionData: Lazy<MutableLiveData<TransactionDetailData?>> = lazyOf(MutableLiveData())
    val refreshRequested: Lazy<MutableLiveData<Boolean?>> = lazyOf(MutableLiveData())

    companion object {
        @JvmStatic
        fun getTransactionModel(activity: FragmentActivity): ReceiptModels = ViewModelProvider(activity).get(ReceiptModels::class.java)

        @JvmStatic
        fun getRefreshModel(activity: FragmentActivity): ReceiptModels = getTransactionModel(activity)
    }
}

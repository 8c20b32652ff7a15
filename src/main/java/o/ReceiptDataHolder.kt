package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The shop receipt that a scan or a typed code found, for the activity's receipt screen: once the
 * scanner has closed, the receipt found opens on the receipt screen (which archives it).
 */
class ReceiptDataHolder : ViewModel() {
    val digitalReceipt = MutableLiveData<DigitalReceiptData?>()

    /** The same receipt, under the typed receipt's name. */
    val receiptLiveData get() = digitalReceipt

    private fun showOn(activity: FragmentActivity) = apply {
        if (!digitalReceipt.hasObservers()) digitalReceipt.observe(activity) { found ->
            if (found != null) {
                ReceiptModels.getTransactionModel(activity).transactionData.value.value = found
                AppNavigator.getInstance(activity).navigateToCompletedDigitalReceipt()
                digitalReceipt.value = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): ReceiptDataHolder =
            ViewModelProvider(activity as FragmentActivity).get(ReceiptDataHolder::class.java).showOn(activity)

        @JvmStatic
        fun get(activity: Activity) = getInstance(activity)
    }
}

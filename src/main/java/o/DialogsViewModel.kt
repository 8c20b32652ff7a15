package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What the activity is to show next: the receipt of a payment that the archive read. */
class DialogsViewModel : ViewModel() {
    val dialogs = MutableLiveData<PaymentNotification?>()

    /** Opens each receipt posted to [dialogs] once. */
    class ReceiptOpener(private val activity: FragmentActivity) : Observer<PaymentNotification?> {
        override fun onChanged(value: PaymentNotification?) {
            value ?: return
            viewModelFor(activity).dialogs.value = null
            ReceiptModels.getTransactionModel(activity).transactionData.value.value = value
            AppNavigator.getInstance(activity).navigateToCompletedDigitalReceipt()
        }
    }

    companion object {
        @JvmStatic
        fun viewModelFor(activity: FragmentActivity): DialogsViewModel = ViewModelProvider(activity).get(DialogsViewModel::class.java)
    }
}

package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The shop receipt that a scan or a typed code found, for the activity's receipt screen. */
class ReceiptDataHolder : ViewModel() {
    val digitalReceipt = MutableLiveData<DigitalReceiptData?>()

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): ReceiptDataHolder =
            ViewModelProvider(activity as FragmentActivity).get(ReceiptDataHolder::class.java)
    }
}

package o

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What the receipt hands to the screen that sends it by e-mail: operation, transaction and product. */
class ReceiptBridge : ViewModel() {
    val sendReceiptEvent: Lazy<MutableLiveData<Bundle>> = lazyOf(MutableLiveData())

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): ReceiptBridge = ViewModelProvider(activity).get(ReceiptBridge::class.java)
    }
}

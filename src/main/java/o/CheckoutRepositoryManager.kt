package o

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The checkout's state of an activity: the handler of the online-account payment step under way. */
object CheckoutRepositoryManager {
    class CheckoutViewModel : ViewModel() {
        val paymentHandler: MutableLiveData<PaymentStepHandler?> = MutableLiveData()
    }

    @JvmStatic
    fun getCheckoutViewModel(context: Context): CheckoutViewModel =
        ViewModelProvider(context as FragmentActivity).get(CheckoutViewModel::class.java)
}

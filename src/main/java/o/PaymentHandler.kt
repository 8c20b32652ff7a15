package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The result of a payment started again from a receipt (a repeated top-up). */
class PaymentHandler : ViewModel() {
    val paymentResult: Lazy<MutableLiveData<Any?>> = lazyOf(MutableLiveData())
}

object PaymentHandlerFactory {
    @JvmStatic
    fun create(activity: FragmentActivity): PaymentHandler = ViewModelProvider(activity).get(PaymentHandler::class.java)
}

/** The activity's payment state, as a receipt that starts a payment again reads it. */
object PaymentViewModelFactory {
    @JvmStatic
    fun get(activity: FragmentActivity): PaymentViewModel = PaymentViewModelProvider.get(activity)
}

package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The checkout's state that its screens observe: the result of a payment, and whether it is still waited for. */
object PaymentNotifier {
    class ResultViewModel : ViewModel() {
        val paymentResult: MutableLiveData<PaymentResultData> = MutableLiveData()
        /** A card check's outcome (o/SecureWebViewFragment.kt). */
        val liveData = lazyOf(MutableLiveData<StatusResult>())
        /** A completed payment ([CompletedPayment]), for its receipt. */
        val result = lazy { MutableLiveData<Any?>() }

        companion object {
            @JvmStatic
            fun of(activity: FragmentActivity) = resultViewModel(activity)
        }
    }

    class LoadingViewModel : ViewModel() {
        val waiting: MutableLiveData<Boolean> = MutableLiveData()
    }

    @JvmStatic
    fun resultViewModel(activity: FragmentActivity): ResultViewModel = ViewModelProvider(activity).get(ResultViewModel::class.java)

    @JvmStatic
    fun loadingViewModel(activity: FragmentActivity): LoadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
}

typealias PaymentResultViewModel = PaymentNotifier.ResultViewModel

/** A paid transaction, its verified payment and the payment's session type. */
class CompletedPayment(val transaction: TransactionDetail, val paymentData: PaymentData?, val context: PaymentContext)

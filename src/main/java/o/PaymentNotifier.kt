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
    }

    class LoadingViewModel : ViewModel() {
        val waiting: MutableLiveData<Boolean> = MutableLiveData()
    }

    @JvmStatic
    fun resultViewModel(activity: FragmentActivity): ResultViewModel = ViewModelProvider(activity).get(ResultViewModel::class.java)

    @JvmStatic
    fun loadingViewModel(activity: FragmentActivity): LoadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
}

package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The payment state of an activity (one [PaymentViewModel] per activity). */
object PaymentViewModelProvider {
    @JvmStatic
    fun get(activity: FragmentActivity): PaymentViewModel = ViewModelProvider(activity).get(PaymentViewModel::class.java)

    @JvmStatic
    fun of(activity: FragmentActivity): PaymentViewModel = get(activity)
}

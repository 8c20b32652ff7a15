package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The payment screens' session state of an activity. */
class SessionViewModel : ViewModel()

object SessionViewModelProvider {
    @JvmStatic
    fun get(activity: FragmentActivity): SessionViewModel = ViewModelProvider(activity).get(SessionViewModel::class.java)
}

/** The typed input of a payment is its details. */
typealias PaymentInput = PaymentDetails

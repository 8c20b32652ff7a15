/*
 * Hands out the payment screens' view models, scoped to an activity, so the screens of one
 * activity share each instance.
 */
package o

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The payment screens' view models, one of each per activity. */
object BPSRepositoryManager {
    /**
     * The context must be a FragmentActivity; any other kind throws ClassCastException.
     */
    @JvmStatic
    fun getPaymentViewModel(context: Context): PaymentViewModel = PaymentViewModelProvider.get(context as FragmentActivity)

    @JvmStatic
    fun getBpsViewModel(activity: FragmentActivity): BpsViewModel = ViewModelProvider(activity).get(BpsViewModel::class.java)

    @JvmStatic
    fun getCreditCardViewModel(activity: FragmentActivity): CreditCardViewModel =
        ViewModelProvider(activity).get(CreditCardViewModel::class.java)
}

/*
 * Returns the top-up screens' view models. The first three come from ViewModelProvider on the
 * activity, so all its screens share one instance per class.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The top-up screens' view models, one per activity. */
object ViewModels {
    @JvmStatic
    fun recharge(activity: FragmentActivity): ScreenNavigator = ViewModelProvider(activity).get(ScreenNavigator::class.java)

    @JvmStatic
    fun fastCharge(activity: FragmentActivity): FastChargeViewModel = ViewModelProvider(activity).get(FastChargeViewModel::class.java)

    @JvmStatic
    fun operator(activity: FragmentActivity): OperatorViewModel = ViewModelProvider(activity).get(OperatorViewModel::class.java)

    /**
     * This one is obtained through PaymentViewModelProvider instead of a direct ViewModelProvider
     * lookup.
     */
    @JvmStatic
    fun payment(activity: FragmentActivity): PaymentViewModel = PaymentViewModelProvider.get(activity)
}

/*
 * Gives the bank transfer screens view models scoped to an activity, so every call with the same
 * activity returns the same instance.
 */
package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The bank transfer's view models, one per activity, shared by its screens. */
object PciViewModelProvider {
    /**
     * The activity must be a FragmentActivity, or the cast throws.
     */
    @JvmStatic
    fun getBankTransferViewModel(activity: Activity): BankTransferViewModel =
        ViewModelProvider(activity as FragmentActivity).get(BankTransferViewModel::class.java)

    @JvmStatic
    fun getTransferViewModel(activity: Activity): TransferViewModel =
        ViewModelProvider(activity as FragmentActivity).get(TransferViewModel::class.java)

    /**
     * Returns the same instance as getBankTransferViewModel for that activity.
     */
    @JvmStatic
    fun get(activity: Activity): BankTransferViewModel = getBankTransferViewModel(activity)
}

/*
 * Hands out view models scoped to the host activity, so every caller passing the same activity
 * gets the same instance.
 */
package app

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import o.TransactionCategoryViewModel

/** The activity's shared view models. */
object AppViewModels {
    /**
     * The context must be a FragmentActivity; any other context makes the cast throw
     * ClassCastException.
     */
    @JvmStatic
    fun getContentViewModel(context: Context): ContentViewModel =
        ViewModelProvider(context as FragmentActivity).get(ContentViewModel::class.java)

    @JvmStatic
    fun getTransactionCategoryViewModel(context: Context): TransactionCategoryViewModel =
        ViewModelProvider(context as FragmentActivity).get(TransactionCategoryViewModel::class.java)
}

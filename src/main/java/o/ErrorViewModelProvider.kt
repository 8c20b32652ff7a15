/*
 * Fetches the ErrorViewModel from the activity's ViewModelStore, so callers on the same activity
 * share one instance.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.FragmentActivity

object ErrorViewModelProvider {
    @JvmStatic
    fun obtain(activity: FragmentActivity): ErrorViewModel =
        ViewModelProvider(activity as ViewModelStoreOwner).get(ErrorViewModel::class.java)
}

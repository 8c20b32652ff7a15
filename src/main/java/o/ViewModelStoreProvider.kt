/*
 * Supplies the ViewModelStore of a back stack entry held in a Lazy. The entry is resolved on the
 * first call and reused afterwards.
 */
package o

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class ViewModelStoreProvider(
    private val owner: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        owner.value.viewModelStore
}

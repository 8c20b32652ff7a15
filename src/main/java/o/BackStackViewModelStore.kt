/*
 * Returns the ViewModelStore of a navigation back stack entry, reading the lazy entry when called.
 */
package o

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class BackStackViewModelStore(
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}

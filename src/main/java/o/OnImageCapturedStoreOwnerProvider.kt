/*
 * Returns the lazily resolved back stack entry's ViewModelStore, tying view models to that graph
 * entry.
 */
package o

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class OnImageCapturedStoreOwnerProvider(private val backStackEntry: Lazy<NavBackStackEntry>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return backStackEntry.value.viewModelStore
    }
}

/*
 * Gives the override's factory when it returns one, otherwise the default factory of the lazily
 * resolved back stack entry; a missing override and a null result both fall through.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class OnImageCapturedFactoryProvider(
    private val factoryOverride: (() -> ViewModelProvider.Factory?)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val factoryInvoke = factoryOverride?.invoke()
        if (factoryInvoke != null) {
            return factoryInvoke
        }
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}

/*
 * Supplies a ViewModelProvider.Factory: the given provider's result when both the provider and its
 * result are non-null, otherwise the back stack entry's default factory. The Lazy entry is
 * resolved only in that fallback case.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryProvider(
    private val factoryProvider: (() -> ViewModelProvider.Factory?)?,
    private val backStackEntry: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        factoryProvider?.let {
            it()
        } ?: backStackEntry.value.defaultViewModelProviderFactory
}

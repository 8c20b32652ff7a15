/*
 * Returns the producer's factory when the producer exists and yields non-null; otherwise returns
 * the back stack entry's default factory.
 */
package o

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class BackStackFactory(
    private val producer: (() -> ViewModelProvider.Factory?)?,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        val factoryPromise = producer
        if (factoryPromise != null) {
            val factory = factoryPromise.invoke()
            if (factory != null) {
                return factory
            }
        }
        // The lazy entry is read only on this fallback path, so a producer factory never triggers
        // its lookup.
        return backStackEntry.value.defaultViewModelProviderFactory
    }
}

package o

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * A supplied factoryProducer wins; only when it is null does the back stack entry's default
 * factory get used.
 */
class ViewModelFactoryProvider(
    private val factoryProducer: (() -> ViewModelProvider.Factory)?,
    private val owner: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        factoryProducer?.invoke()
            ?: owner.value.defaultViewModelProviderFactory
}

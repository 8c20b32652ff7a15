/*
 * Factory functions that wrap an initializer in a lazy value and pick the implementation class
 * from the requested mode, with the synchronized one as default.
 */
package o

public fun <T> lazyValue(initializer: Initializer<out T>): LazyValue<T> =
    SynchronizedLazyValue(initializer)

public fun <T> lazyValueWithMode(mode: LazyMode, initializer: Initializer<out T>): LazyValue<T> =
    when (mode) {
        LazyMode.SYNCHRONIZED -> SynchronizedLazyValue(initializer)
        LazyMode.PUBLICATION -> PublicationLazyValue(initializer)
        LazyMode.NONE -> UnsafeLazyValue(initializer)
    }

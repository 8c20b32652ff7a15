/*
 * A single shared no-argument function object whose invoke does nothing.
 */
package o

internal object DefaultProviderSingleton : () -> Unit {
    override fun invoke() = Unit
}

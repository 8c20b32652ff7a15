/*
 * Computes the value on its first read and caches it, then drops the initializer so the lambda is
 * not held; toString never forces computation, but serializing does, writing the result wrapped in
 * SerializedValue.
 */
package o

import java.io.Serializable

internal class DeferredValue<out T>(initializer: () -> T) : LazyValue<T>, Serializable
{
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UninitializedValue

    override val value: T
        get()
        {
            if (_value === UninitializedValue) {
                // Identity checks against the sentinel let null be a cached result too.
                _value = initializer!!()
                initializer = null
            }
            return _value as T
        }

    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = SerializedValue(value)
}

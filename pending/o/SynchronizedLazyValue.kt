/*
 * Computes a value on its first read and caches it, using double-checked locking. A volatile read
 * serves the fast path, and a second check under the lock makes the initializer run only until it
 * first returns.
 */
package o

import java.io.Serializable

class SynchronizedLazyValue<out T> : LazyValue<T>, Serializable
{

    private var initializer: (() -> T)? = null
    @Volatile
    private var cachedValue: Any? =null
    // The lock is the object itself, because the public constructor passes a null holder.
    private val lock: Any

    private constructor (aInitializer: () -> T, aHolder: Any?) {
        initializer = aInitializer
        cachedValue = UninitializedValue.value
        lock = (aHolder ?: this)
    }

    constructor(aInitializer: () -> T) : this(aInitializer, null)

    override val value: T
        get() {
            var _v1: Any? = this.cachedValue
            if (_v1 !== UninitializedValue.value) {
                @Suppress("UNCHECKED_CAST") return _v1 as T
            }
            return synchronized(lock) {
                var _v2: Any? = this.cachedValue
                // Another thread may have stored the value while this one waited for the lock.
                if (_v2 === UninitializedValue.value) {
                    _v2 = initializer!!.invoke()
                    this.cachedValue = _v2
                    // Dropping the initializer releases whatever it captured. If the initializer
                    // throws, nothing is cached, and the next read tries again.
                    initializer = null
                }

                @Suppress("UNCHECKED_CAST") _v2 as T

            }
        }



    override fun toString(): String {
        return if (cachedValue !== UninitializedValue.value) value.toString() else "Lazy value not initialized yet."
    }

    // Serializes the computed value, which forces initialization, in place of this object and its
    // lock.
    private fun writeReplace(): Any = SerializedValue(value)
}

/*
 * Wraps plain Int values in small holder classes, each built by a factory object whose create call
 * passes its number arguments into the matching constructor. No object here keeps state between
 * calls.
 */
package o

import android.content.Context

// The factories and values that o/CameraControlCache.kt caches; no other file names them.
class CancelledValue(val value: Int)
class SynchronousValue(val value: Int)
class TriggerAfResult(val value: Int)
class ConfigValue(val value: Int)
class CallbackValue(val value: Int)
class CallbackSet(val first: Int, val second: Int)

open class ConfigSource(@JvmField val context: Context) {
    /**
     * Open so that a subclass can derive the value another way; this default just wraps i.
     */
    open fun updateConfig(i: Int): ConfigValue = ConfigValue(i)
}

internal object IntPairFactory {
    /**
     * Always pairs i with 0, so create(context, userId, 5) builds IntPairHolder(5, 0).
     */
    fun create(context: Context, userId: String, i: Int) = IntPairHolder(i, 0)
}

object CancelledFactory {
    fun create(context: Context, i: Int) = CancelledValue(i)
}

object SynchronousFactory {
    fun create(context: Context, i: Int) = SynchronousValue(i)
    fun create(userId: Int) = SynchronousValue(userId)
    fun createForContext(context: Context, i: Int) = SynchronousValue(i)
}

object TriggerAfFactory {
    fun create(context: Context, i: Int, i2: Int) = TriggerAfResult(i)
}

object ReflectionCompat {
    /**
     * Keeps both numbers in order: callbackSet(3, 7) gives first 3 and second 7.
     */
    fun callbackSet(i: Int, i2: Int) = CallbackSet(i, i2)
}

object FixedSizeFactory {
    interface Parcelizer

    fun create(context: Context, i: Int, i2: Int, parcelizer: Parcelizer) = FixedSizeCapture(i, i2)
}

object PreviewAspectRatio {
    fun create(context: Context, i: Int) = CallbackValue(i)
}

/*
 * Time-limited cache for camera-related values, one value per fixed slot in parallel arrays. Each
 * accessor asks shouldRefresh about its own slot. On a miss, it builds the value through its
 * factory, stamps the current time and stores the value. On a hit, it casts the stored value back.
 * Arguments are used only when a value is built, so a hit returns the stored value whatever
 * arguments are passed.
 */
package o

import android.content.Context

internal object CameraControlCache {
    /**
     * Each accessor owns one index, and the cast on a hit depends on no other accessor writing
     * that index.
     */
    private val cache = arrayOfNulls<Any>(11)
    /**
     * A value of -1 marks a slot that was never filled, which forces a build on first use
     * regardless of expiry.
     */
    private val timestamps = LongArray(11) { -1L }
    /**
     * Age in milliseconds after which expiring slots are rebuilt; the comparison is strict, so a
     * value exactly this old is still served.
     */
    private var expiryMillis = 2000L

    fun intPair(context: Context, i: Int, userId: String): IntPairHolder {
        if (shouldRefresh(0)) {
            // The factory takes userId before i, the reverse of this method's parameter order.
            val value = IntPairFactory.create(context, userId, i)
            timestamps[0] = System.currentTimeMillis()
            cache[0] = value
            return value
        }
        return cache[0] as IntPairHolder
    }

    fun cancelled(context: Context, i: Int): CancelledValue {
        if (shouldRefresh(9)) {
            val value = CancelledFactory.create(context, i)
            timestamps[9] = System.currentTimeMillis()
            cache[9] = value
            return value
        }
        return cache[9] as CancelledValue
    }

    fun synchronous(context: Context, i: Int): SynchronousValue {
        if (shouldRefresh(1)) {
            val value = SynchronousFactory.create(context, i)
            timestamps[1] = System.currentTimeMillis()
            cache[1] = value
            return value
        }
        return cache[1] as SynchronousValue
    }

    /**
     * Uses the same factory as synchronous but keeps its own slot, and unlike slot 1 this slot
     * expires.
     */
    fun synchronousById(userId: Int): SynchronousValue {
        if (shouldRefresh(2)) {
            val value = SynchronousFactory.create(userId)
            timestamps[2] = System.currentTimeMillis()
            cache[2] = value
            return value
        }
        return cache[2] as SynchronousValue
    }

    fun synchronousForContext(context: Context, i: Int): SynchronousValue {
        if (shouldRefresh(3)) {
            val value = SynchronousFactory.createForContext(context, i)
            timestamps[3] = System.currentTimeMillis()
            cache[3] = value
            return value
        }
        return cache[3] as SynchronousValue
    }

    fun triggerAf(context: Context, i: Int): TriggerAfResult {
        if (shouldRefresh(4)) {
            val value = TriggerAfFactory.create(context, i, 0)
            timestamps[4] = System.currentTimeMillis()
            cache[4] = value
            return value
        }
        return cache[4] as TriggerAfResult
    }

    fun config(source: ConfigSource, i: Int): ConfigValue {
        if (shouldRefresh(5)) {
            // The source is consulted only on refresh; within the expiry window the earlier result
            // is returned even for a different source.
            val value = source.updateConfig(i)
            timestamps[5] = System.currentTimeMillis()
            cache[5] = value
            return value
        }
        return cache[5] as ConfigValue
    }

    fun callbackSet(i: Int, i2: Int): CallbackSet {
        if (shouldRefresh(6)) {
            val value = ReflectionCompat.callbackSet(i, i2)
            timestamps[6] = System.currentTimeMillis()
            cache[6] = value
            return value
        }
        return cache[6] as CallbackSet
    }

    fun fixedSize(context: Context, i: Int, i2: Int, parcelizer: FixedSizeFactory.Parcelizer): FixedSizeCapture {
        if (shouldRefresh(7)) {
            val value = FixedSizeFactory.create(context, i, 0, parcelizer)
            timestamps[7] = System.currentTimeMillis()
            cache[7] = value
            return value
        }
        return cache[7] as FixedSizeCapture
    }

    fun callback(context: Context, i: Int): CallbackValue {
        if (shouldRefresh(10)) {
            val value = PreviewAspectRatio.create(context, i)
            timestamps[10] = System.currentTimeMillis()
            cache[10] = value
            return value
        }
        return cache[10] as CallbackValue
    }

    // Slots 1, 3, 4, 7 and 10 are computed once and never expire.
    private fun shouldRefresh(i: Int): Boolean {
        // Example: a slot stamped at 1000 with expiry 2000, checked at 3500, gives 3000 < 3500, so
        // slot 0 is rebuilt but slot 1 is not; checked at 3000, neither is rebuilt.
        return timestamps[i] == -1L || (timestamps[i] + expiryMillis < System.currentTimeMillis() && i !in listOf(1, 3, 4, 7, 10))
    }
}

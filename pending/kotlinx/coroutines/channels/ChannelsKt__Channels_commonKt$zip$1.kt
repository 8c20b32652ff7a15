/*
 * Zip combiner that pairs two values in call order, first into first.
 */
package kotlinx.coroutines.channels

import o.Function2
import o.Lambda
import o.Pair
import o.to

internal object `ChannelsKt__Channels_commonKt$zip$1` : Lambda<Pair<Any?, Any?>>(2), Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(o1: Any?, o2: Any?): Pair<Any?, Any?> = o1 to o2
}

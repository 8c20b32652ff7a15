/*
 * Passes each MeteringPoint unchanged to the wrapped converter function.
 */
package o

import kotlin.jvm.internal.Lambda

class MeteringForwarder(
    private val converter: Function1<MeteringPoint, Unit>,
) : Lambda<Unit>(1), Function1<MeteringPoint, Unit> {
    override fun invoke(point: MeteringPoint) {
        converter.invoke(point)
    }
}

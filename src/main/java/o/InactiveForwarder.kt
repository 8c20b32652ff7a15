/*
 * Passes each Inactive value unchanged to the wrapped converter function.
 */
package o

import kotlin.jvm.internal.Lambda

class InactiveForwarder(
    private val converter: Function1<Inactive, Unit>,
) : Lambda<Unit>(1), Function1<Inactive, Unit> {
    override fun invoke(inactive: Inactive) {
        converter.invoke(inactive)
    }
}

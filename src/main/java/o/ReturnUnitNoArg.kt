/*
 * A no-argument function object that does nothing when invoked.
 */
package o

internal object ReturnUnitNoArg : () -> Unit {
    override fun invoke(): Unit {
        return Unit
    }
}

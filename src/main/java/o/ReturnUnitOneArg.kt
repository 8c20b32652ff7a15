/*
 * Accepts any argument, including null, ignores it, and does nothing.
 */
package o

internal object ReturnUnitOneArg : (Any?) -> Unit {
    override fun invoke(arg: Any?): Unit {
        return Unit
    }
}

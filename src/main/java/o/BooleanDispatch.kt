/*
 * Forwards each Boolean it receives to the wrapped callback, unchanged.
 */
package o

internal class BooleanDispatch(
    private val next: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        next(flag)
    }
}

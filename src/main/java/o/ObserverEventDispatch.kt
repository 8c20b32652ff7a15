/*
 * Forwards each observer event it receives to the wrapped callback, unchanged.
 */
package o

internal class ObserverEventDispatch(
    private val next: (ObserverEvent) -> Unit
) : (ObserverEvent) -> Unit {

    override fun invoke(event: ObserverEvent) {
        next(event)
    }
}

/*
 * Wraps an OperationResult callback and calls it with each result unchanged.
 */
package o

internal class ForwardingCallback(
    private val delegate: (OperationResult) -> Unit
) : (OperationResult) -> Unit {
    override fun invoke(result: OperationResult) {
        delegate(result)
    }
}

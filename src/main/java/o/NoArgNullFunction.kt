/*
 * A shared no-argument callback that does nothing and returns Unit.
 */
package o

object NoArgNullFunction : () -> Unit {
    override fun invoke(): Unit {
        return Unit
    }
}

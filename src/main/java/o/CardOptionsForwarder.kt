/*
 * Adapts a lambda into a function object that forwards CardOptions unchanged.
 */
package o

internal class CardOptionsForwarder(private val callback: (CardOptions) -> Unit) :
    (CardOptions) -> Unit {
    override fun invoke(options: CardOptions) = callback(options)
}

/*
 * Makes a ScrimOpacity usable in loops by passing each iterator() call to its createIterator.
 */
package o

class OpacityIterable(private val opacity: ScrimOpacity) : Iterable<Any?> {

    override fun iterator(): Iterator<Any?> = opacity.createIterator()
}

package o

internal class TransformingSequence<T, R, E>
/**
 * Creates a sequence that yields the elements of the iterators obtained by applying the given
 * [iterator] function to the values of the given sequence transformed with the given
 * [transformer] function.
 */
constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>,
) : Sequence<E> {
    /**
     * Each call starts a fresh pass over the source sequence.
     */
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        override fun next(): E {
            if (!ensureNext())
                throw NoSuchElementException()
            return itemIterator!!.next()
        }

        // Calling this repeatedly does not advance, because ensureNext keeps a non-empty inner
        // iterator.
        override fun hasNext(): Boolean {
            return ensureNext()
        }

        private fun ensureNext(): Boolean {
            // An exhausted inner iterator is dropped so the next source element is pulled.
            itemIterator?.let {
                if (it.hasNext() == false)
                    itemIterator = null
            }
            // Source elements whose iterator is empty are skipped. For example, source values
            // giving [] and [1] yield just 1.
            while (itemIterator == null) {
                if (iterator.hasNext()) {
                    val element = iterator.next()
                    val nextItemIterator = iterator(transformer(element))
                    if (nextItemIterator.hasNext()) {
                        itemIterator = nextItemIterator
                        return true
                    }
                } else {
                    return false
                }
            }
            // This is reached when the current inner iterator still has elements.
            return true
        }
    }
}

/*
 * Each iterator() call takes a fresh iterator from the factory and wraps it in IndexedIterator, so
 * the iterable can be walked more than once.
 */
package o

internal class IndexedIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexedIterator(iteratorFactory())
}

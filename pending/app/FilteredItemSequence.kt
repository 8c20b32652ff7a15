/*
 * Lazily filters another item sequence so that only items the predicate accepts are yielded. Each
 * iterator looks one item ahead: hasNext and next call calcNext only while the state is unknown,
 * and next resets the state so the following call searches again.
 */
package app

import java.util.NoSuchElementException

class FilteredItemSequence<T>(
        private val sequence: ItemSequence<T>,
        private val predicate: OneArgFunction<T, Boolean>) : ItemSequence<T> {

    override fun iterator() = object : Iterator<T>, ReadOnlyMarker {
        private val iterator = sequence.iterator()
        // -1 means not yet searched, 1 means nextItem holds a match, and 0 means the source is
        // exhausted; because the state tracks this, a matched null item is still returned.
        private var state = -1
        private var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate.invoke(item)) {
                    val nextItem = item
                    this.nextItem = nextItem
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            state = -1
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}

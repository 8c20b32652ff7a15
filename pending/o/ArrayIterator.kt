/*
 * Walks an array once from front to back and refuses removal; index always points at the next
 * element, so hasNext turns false once index equals the array size.
 */
package o

import java.util.NoSuchElementException

class ArrayIterator<T>(array: Array<T>) : MutableIterator<T>, SamplerConfiguration {
    private val values: Array<T> = array

    private var index: Int = 0
    override fun hasNext(): Boolean {
        return (index < values.size)
    }

    override fun next(): T {
        try {
            return values[index++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so that index stays at the size after a failed call to next.
            index--
            throw NoSuchElementException(ex.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}

/*
 * Presents a mutable list view over the delegate: get, set and removeAt map indices through
 * reverseIndex, add maps position index to size - index, and size and clear pass straight through.
 */
package app

class ReversedListView<T>(
    private val delegate: MutableList<T>
) : AbstractMutableList<T>() {
    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T = delegate[reverseIndex(index)]

    override fun clear() = delegate.clear()

    override fun removeAt(index: Int): T = delegate.removeAt(reverseIndex(index))

    override fun set(index: Int, element: T): T = delegate.set(reverseIndex(index), element)

    override fun add(index: Int, element: T) {
        // Insertion positions run from 0 up to and including size
        if (index < 0 || size < index) {
            throw IndexOutOfBoundsException("Position index $index must be in range [${IntRange(0, size)}].")
        }
        // With size 3, view position 0 inserts at delegate position 3, the end, and view position
        // 3 inserts at delegate position 0.
        delegate.add(size - index, element)
    }
}

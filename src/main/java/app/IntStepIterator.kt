/*
 * Inclusive Int iterator from first to last by step that ends once a returned value equals last,
 * so (1, 5, 2) gives 1, 3, 5 and (5, 1, 1) gives nothing.
 */
package app

class IntStepIterator(first: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first else last

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value
    }
}

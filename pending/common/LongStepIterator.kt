/*
 * Produces longs from first towards last by step, ending exhaustion with a flag once last itself
 * is returned.
 */
package common

import java.util.NoSuchElementException

// Walks from first towards last by step; last itself is the final element.
class LongStepIterator(
    first: Long,
    private val last: Long,
    private val step: Long
) : PrimitiveLongIterator() {
    private var hasNextValue = if (step > 0) first <= last else first >= last
    private var next = if (hasNextValue) first else last

    override fun hasNext(): Boolean {
        return hasNextValue
    }

    override fun nextLong(): Long {
        val value = next
        // For example, first 1, last 7 and step 3 yield 1, 4 and 7, and a further call throws.
        if (value == last) {
            if(!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }else {
            next += step
        }
        return value
    }
}

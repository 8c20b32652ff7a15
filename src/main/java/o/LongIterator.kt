/*
 * Iterator<Long> base whose next() delegates to the subclass's nextLong().
 */
package o

abstract class LongIterator : Iterator<Long> {
    override fun next() = nextLong()

    abstract fun nextLong(): Long
}

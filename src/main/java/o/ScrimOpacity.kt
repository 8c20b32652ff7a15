package o

/** A scrim's opacity steps, walked by an iterator. */
interface ScrimOpacity {
    fun createIterator(): Iterator<Any?>
}

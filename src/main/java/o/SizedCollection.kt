package o

/**
 * Collection that knows its own size.
 */
abstract class SizedCollection<E> : java.util.AbstractCollection<E>() {
    /**
     * Called on every read of size, so the count is never cached.
     */
    abstract fun computeSize(): Int

    final override val size: Int
        get() = computeSize()
}

package o

/**
 * Base processor of values of type [T].
 */
abstract class Processor<T> {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    abstract suspend fun process(event: T)
}

/*
 * Combines three executor interfaces and requires a read-only String value.
 */
package o

interface ValueExecutor<T> : DirectExecutor, HandlerScheduledExecutorService,
    SequentialExecutor {
    val value: String
}

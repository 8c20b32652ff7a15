/*
 * Pairs a value with the thread that constructed it, captured once at construction.
 */
package o;

final class ThreadBoundValue<T> {
    final Thread thread;
    final T value;

    ThreadBoundValue(T t) {
        this.value = t;
        this.thread = Thread.currentThread();
    }
}

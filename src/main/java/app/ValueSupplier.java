/*
 * Single-method interface that yields a value of type T from get.
 */
package app;

public interface ValueSupplier<T> {
    T get();
}

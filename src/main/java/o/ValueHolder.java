/*
 * A mutable box holding one value of type T, read and replaced directly.
 */
package o;

public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}

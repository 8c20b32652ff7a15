package o;

/** A marker over the bound type that {@link TransactionListener} extends. */
public interface Bindable<T> {
}

package o;

/** A marker over the bound type that {@link TransactionListener} extends; no file names a member of it. */
public interface Bindable<T> {
}

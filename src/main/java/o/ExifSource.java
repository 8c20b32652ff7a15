package o;

/** A marker that {@link TransactionListener} extends. */
public interface ExifSource {
}

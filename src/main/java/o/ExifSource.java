package o;

/** A marker that {@link TransactionListener} extends; no file names a member of it. */
public interface ExifSource {
}

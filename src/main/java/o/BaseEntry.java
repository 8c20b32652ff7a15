package o;

/**
 * The base of an entry built from two numbers, as {@link ListJoiner} hands them on.
 */
public abstract class BaseEntry {
    protected BaseEntry(int first, int second) {
    }
}

package o;

/**
 * Declares no members; only marks a type as an inverseRational.
 */
public interface cropByteArray extends inverseRational {
}

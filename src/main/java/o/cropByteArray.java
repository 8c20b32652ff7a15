package o;

/**
 * Declares no members; only marks a type as a RationalInverse.
 */
public interface cropByteArray extends RationalInverse {
}

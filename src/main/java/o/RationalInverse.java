package o;

/** The type that {@link cropByteArray} marks. */
public interface RationalInverse {
}

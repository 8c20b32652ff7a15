package o;

/** The type that {@link cropByteArray} marks; no file names a member of it. */
public interface inverseRational {
}

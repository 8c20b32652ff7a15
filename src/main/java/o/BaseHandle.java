package o;

/** The handle type that {@link ShutdownHandle} marks; no file names a member of it. */
public interface BaseHandle {
}

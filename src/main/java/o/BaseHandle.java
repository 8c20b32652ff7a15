package o;

/** The handle type that {@link ShutdownHandle} marks. */
public interface BaseHandle {
}

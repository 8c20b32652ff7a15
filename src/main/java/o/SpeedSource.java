package o;

/** One of the two contracts that {@link CameraCallbacks} joins; it declares nothing itself. */
public interface SpeedSource {
}

package o;

/**
 * Declares no members; only marks a type as a Marker.
 */
public interface currentThreadExecutor extends Marker {
}

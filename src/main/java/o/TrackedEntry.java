package o;

/** An instance that {@link InstanceTracker} keeps, compared by identity. */
public class TrackedEntry {
}

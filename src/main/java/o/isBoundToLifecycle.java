package o;

/** The listener of a {@link debugLog}. */
public interface isBoundToLifecycle {
}

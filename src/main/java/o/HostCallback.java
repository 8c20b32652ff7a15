package o;

/**
 * What a BaseFragment's host (its parent fragment or its activity) implements to be kept as the
 * fragment's callback.
 */
public interface HostCallback {
}

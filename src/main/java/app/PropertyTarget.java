package app;

/** The target type that {@link LayerCounter} extends. */
public interface PropertyTarget {
}

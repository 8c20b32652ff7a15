package app;

/** The target type that {@link LayerCounter} extends; no file names a member of it. */
public interface PropertyTarget {
}

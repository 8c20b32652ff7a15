package shared;

/** An element that a {@link CompositeElement} is built from; no file names a member of it. */
public interface Element {
}

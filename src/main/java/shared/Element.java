package shared;

/** An element that a {@link CompositeElement} is built from. */
public interface Element {
}

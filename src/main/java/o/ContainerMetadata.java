package o;

/** A {@link JsonContainer}'s metadata. */
public class ContainerMetadata {
}

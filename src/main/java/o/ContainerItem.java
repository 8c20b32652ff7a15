package o;

/** An item of a {@link JsonContainer}. */
public class ContainerItem {
}

package o;

/** A node of JSON ({@link JsonContainer} is one). */
public interface JsonNode {
}

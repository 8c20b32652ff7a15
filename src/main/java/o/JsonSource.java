package o;

/** A source of JSON ({@link JsonContainer} is one). */
public interface JsonSource {
}

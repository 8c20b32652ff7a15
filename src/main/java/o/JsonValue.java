package o;

/** The JSON value type that {@link CaptureSettingsProvider} extends and JsonContainer.toJsonValue returns. */
public interface JsonValue {
}

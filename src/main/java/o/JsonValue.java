package o;

/** The JSON value type that {@link CaptureSettingsProvider} extends and JsonContainer.toJsonValue returns; no file names a member of it. */
public interface JsonValue {
}

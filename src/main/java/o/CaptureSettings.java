package o;

/** The settings that a {@link CaptureSettingsProvider} gives; no file reads a member of them. */
public class CaptureSettings {
}

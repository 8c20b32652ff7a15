/*
 * A JsonValue that can also supply its CaptureSettings on request.
 */
package o;

public interface CaptureSettingsProvider extends JsonValue {
    CaptureSettings getCaptureSettings();
}

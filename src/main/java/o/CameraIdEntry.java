package o;

/** An entry of the list that {@link CameraIdListTypeToken} types for Gson; no caller reads anything of it. */
public final class CameraIdEntry {
}

package app;

/** A key of {@link CaptureValueMaps}' maps; no caller reads anything of it. */
public final class CaptureKey {
}

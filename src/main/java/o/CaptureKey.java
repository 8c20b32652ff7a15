package o;

/** The key of o/CaptureSessionConfig.java's capture key counts; no file reads a member of it. */
public final class CaptureKey {
}

package o;

/** Holds the {@link Configuration} that a {@link debugLog} is made with. */
public final class getIFrameInterval {
    public static final class Configuration {
    }
}

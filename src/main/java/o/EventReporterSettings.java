package o;

/** Holds the {@link Configuration} that an {@link EventReporter} is made with. */
public final class EventReporterSettings {
    public static final class Configuration {
    }
}

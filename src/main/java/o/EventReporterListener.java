package o;

/** The listener of an {@link EventReporter}. */
public interface EventReporterListener {
}

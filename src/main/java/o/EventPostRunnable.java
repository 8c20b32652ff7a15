/*
 * When run, posts the stored payload string to "tracking/events" through the reporter's poster,
 * with null as the third argument.
 */
package o;

public final class EventPostRunnable implements Runnable {
    private EventReporter log;
    private String payload;

    public EventPostRunnable(EventReporter log, String payload) {
        this.log = log;
        this.payload = payload;
    }

    @Override
    public final void run() {
        this.log.poster.post("tracking/events", this.payload, null);
    }
}

package o;

public final class debugLog$2 implements Runnable {
    private debugLog log;
    private String payload;

    public debugLog$2(debugLog log, String payload) {
        this.log = log;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Sends the stored payload to the tracking/events path when run.
        this.log.poster.post("tracking/events", this.payload, null);
    }
}

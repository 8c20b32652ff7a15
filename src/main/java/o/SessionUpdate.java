package o;

/** The partner's state in the bill SDK's session: the one read now and the one read before. */
public final class SessionUpdate {
    public final String current;
    public final String previous;

    public SessionUpdate(String current, String previous) {
        this.current = current;
        this.previous = previous;
    }
}

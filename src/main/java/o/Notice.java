package o;

/** A notice of the bill SDK to its host (a newer SDK version). */
public final class Notice {
    public static final class Message {
        public final String text;

        public Message(String text) {
            this.text = text;
        }
    }
}

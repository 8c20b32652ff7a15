package app;

/** An entry of a {@link HistoryList}, found by its {@link SessionKey}; no file reads another member of it. */
public class HistoryItem {
    public SessionKey key;
}

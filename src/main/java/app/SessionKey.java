package app;

/** The key that a {@link HistoryList} looks its entries up by; no file names a member of it. */
public class SessionKey {
}

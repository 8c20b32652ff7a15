package app;

/** The key that a {@link HistoryList} looks its entries up by. */
public class SessionKey {
}

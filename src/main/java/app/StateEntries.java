package app;

/** Holds the {@link Entry} type of a {@link TintState}'s entries. */
public final class StateEntries {
    public static final class Entry {
    }
}

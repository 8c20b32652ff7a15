package app;

/** Holds the {@link Entry} type of a {@link TintState}'s entries; no file names a member of either. */
public final class StateEntries {
    public static final class Entry {
    }
}

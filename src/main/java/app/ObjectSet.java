package app;

import java.util.HashSet;

/** The set that a {@link TintState} keeps its items in; no file calls more than its constructor. */
public class ObjectSet<E> extends HashSet<E> {
}

/*
 * Mutable state: named entries in a HashMap, a dirty flag starting false, and an object set.
 */
package app;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TintState {
    public final Map<String, StateEntries.Entry> entries = new HashMap<>();
    public boolean dirty = false;
    public final Set<Object> items = new ObjectSet<>();
}

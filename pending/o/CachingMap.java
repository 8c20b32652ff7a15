/*
 * Keeps a hash index from each key to the entry the parent IterableMap holds for it, so lookups
 * and put-if-absent avoid the parent's search; inserts and removals update both so they stay in
 * step.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public class CachingMap<K, V> extends IterableMap<K, V> {
    private HashMap<K, IterableMap.Entry<K, V>> entries = new HashMap<>();

    @Override
    protected final IterableMap.Entry<K, V> findEntry(K k) {
        return this.entries.get(k);
    }

    @Override
    public final V putIfAbsent(K k, V v) {
        IterableMap.Entry entry = this.entries.get(k);
        if (entry != null) {
            return (V) entry.value;
        }
        this.entries.put(k, addEntry(k, v));
        return null;
    }

    @Override
    public final V remove(K k) {
        V removed = super.remove(k);
        this.entries.remove(k);
        return removed;
    }

    public final boolean containsKey(K k) {
        return this.entries.containsKey(k);
    }

    public final Map.Entry<K, V> getEntry(K k) {
        if (this.entries.containsKey(k)) {
            // Yields the entry's previous link rather than the entry for k itself.
            return this.entries.get(k).previous;
        }
        return null;
    }
}

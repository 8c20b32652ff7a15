/*
 * A mutable view of a backing map's values that takes size, emptiness, membership and iteration
 * straight from BackingMap. Adding is refused, because a value can't be stored without a key.
 * Removing a value deletes its whole entry, found through the map's value index. The map's
 * read-only flag is checked first by remove, removeAll and retainAll, but not by clear.
 */
package app

class MapValuesCollection<V>(private val backing: BackingMap<*, V>) : BaseMutableCollection<V>(), MutableCollection<V>  {
    override val size: Int  get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear() = backing.clear()

    override fun iterator(): MutableIterator<V> = BackingMap.ValuesIterator(backing)

    override fun remove(element: V): Boolean {
        if (backing.isReadOnly) throw UnsupportedOperationException()
        // Each call looks up one matching index and deletes one entry, so a value held under
        // several keys needs several calls.
        val i = backing.indexOfValue(element)
        if (i < 0) return false
        backing.removeEntryAt(i)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        if (backing.isReadOnly) throw UnsupportedOperationException()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        if (backing.isReadOnly) throw UnsupportedOperationException()
        return super.retainAll(elements)
    }
}

/*
 * Provides a base for entry-set views. The final contains and remove methods check that the
 * element is a Map.Entry before delegating to containsEntry or removeEntry. By default,
 * removeEntry casts back to E and uses the AbstractMutableSet removal.
 */
package o

/** Entry set whose membership and removal only accept [Map.Entry] elements. */
abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

  abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

  open fun removeEntry(element: Map.Entry<*, *>): Boolean {
    @Suppress("UNCHECKED_CAST")
    return super.remove(element as E)
  }

  final override operator fun contains(element: E): Boolean {
    return if (element is Map.Entry<*, *>) containsEntry(element) else false
  }

  final override fun remove(element: E): Boolean {
    return if (element is Map.Entry<*, *>) removeEntry(element) else false
  }
}

/*
 * Declares a generic interface over key and value types with no members.
 */
package o;

public interface KeyValueMap<K, V> {
}

/*
 * Declares a read-only map that also exposes a default value for its value type.
 */
package app

interface DefaultValueMap<K, V> : Map<K, V>, MapMarker {
    fun defaultValue(): V
}

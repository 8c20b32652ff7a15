/*
 * Typed member that converts T to V and supplies a writer.
 */
package app

interface MemberConverter<T, V> : TypedMember<V>, (T) -> V {

    interface Writer<T, V> : AnnotatedMarker<V>, (T) -> V

    fun convert(meta: T): V

    fun getWriter(): Writer<T, V>
}

/*
 * Each function returns a new insertion-ordered set holding the receiver's elements plus the added
 * ones.
 */
package app

fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(CapacityHelper.mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // When elements is not a Collection, its size is unknown, so twice the receiver's size is used
    // instead.
    val result = LinkedHashSet<T>(CapacityHelper.mapCapacity((elements as? Collection<*>)?.size?.let { this.size + it } ?: (this.size shl 1)));
    result.addAll(this)
    CollectionHelper.addAll(result, elements)
    return result
}

/*
 * Lets Java callers view an array as an Iterable without copying.
 */
package o

object ArrayUtils {
    @JvmStatic
    fun <T> asIterable(array: Array<out T>): Iterable<T> = array.asIterable()
}

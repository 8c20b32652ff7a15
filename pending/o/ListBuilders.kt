/*
 * Creates single-element lists and builder lists; build only accepts lists that come from
 * createBuilder, since it casts to ListBuilder.
 */
package o

object ListBuilders {

    @JvmStatic
    fun <T> singleton(o: T): List<T> = java.util.Collections.singletonList(o)

    @JvmStatic
    fun <E> createBuilder(capacity: Int): MutableList<E> = ListBuilder(2)

    @JvmStatic
    fun <E> build(builder: MutableList<E>): List<E> {
      return (builder as ListBuilder<E>).build()
    }
}

/*
 * Function object that passes each Boolean unchanged to the wrapped callback.
 */
package o

class ItemBooleanHandler(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback.invoke(p1)
    }
}

/*
 * Single-method listener contract that receives a DetachedState through onDetached.
 */
package o

interface StateListener {
    fun onDetached(state: DetachedState)
}

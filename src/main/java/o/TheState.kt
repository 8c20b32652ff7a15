package o

/**
 * The state of the operation flow in progress (its callback, list and step); a blocked profile
 * drops it.
 */
class TheState private constructor() {
    var callback: Any? = null
    var theList: Any? = null
    var state: Any? = null

    companion object {
        @JvmStatic
        val instance = TheState()
    }
}

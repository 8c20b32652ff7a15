/*
 * Holds two lookup tables indexed by StatusCode ordinal, in which OK maps to 1 and every other
 * code to 0.
 */
package o

object StatusCodeSwitchMaps {
    @JvmField
    val statusCodeSwitchMap: IntArray = IntArray(StatusCode.values().size).also {
        it[StatusCode.OK.ordinal] = 1
    }

    @JvmField
    val statusCodeOrdinals: IntArray = IntArray(StatusCode.values().size).also {
        it[StatusCode.OK.ordinal] = 1
    }
}

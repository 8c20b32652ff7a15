/*
 * Provides static helpers to clamp, minimise and maximise Int and Long values.
 */
package o

object MathUtils : SequentialExecutorBase() {

    @JvmStatic
    fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
        // An inverted range throws; otherwise 5.coerceIn(1, 3) gives 3 and 0.coerceIn(1, 3) gives
        // 1.
        if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
        if (this < minimumValue) return minimumValue
        if (this > maximumValue) return maximumValue
        return this
    }

    @JvmStatic
    fun minLong(a: Long, b: Long): Long = if (a > b) b else a

    @JvmStatic
    fun maxInt(a: Int, b: Int): Int = if (a < b) b else a

    @JvmStatic
    fun maxLong(a: Long, b: Long): Long = if (a < b) b else a
}

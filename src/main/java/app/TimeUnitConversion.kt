/*
 * Converts a fractional duration from one TimeUnit to another.
 */
package app

import java.util.concurrent.TimeUnit

open class TimeUnitConversion {
    companion object {
        @JvmStatic
        fun convert(d: Double, sourceUnit: TimeUnit, targetUnit: TimeUnit): Double {
            val factor = targetUnit.convert(1, sourceUnit)
            // When the target unit is coarser, the factor truncates to 0, so the code divides
            // instead. For example, 1.5 hours to days gives 1.5 / 24 = 0.0625.
            return if (factor > 0) d * factor else d / sourceUnit.convert(1, targetUnit)
        }
    }
}

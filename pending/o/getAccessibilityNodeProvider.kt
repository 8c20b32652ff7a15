/*
 * Wraps a duration held as a Double count of nanoseconds and gives it an ordering, equality,
 * hashing and a readable text form. Ordering and equality both go through the companion's
 * write(lower, upper), which uses Double.compareTo, so they agree with hashCode. toString picks
 * the largest unit whose count stays below about a thousand, converts the signed value into it
 * with o.IconCompatParcelizer, and chooses decimals from the result's size. The companion and the
 * nested write class hand out the zero and positive-infinity constants.
 */
package o

import java.util.concurrent.TimeUnit

/**
 * Raw nanosecond count; the constructor is private, so only code inside this class creates
 * instances.
 */
class getAccessibilityNodeProvider private constructor(
    private val `MediaBrowserCompat$CustomActionResultReceiver`: Double
) : Comparable<getAccessibilityNodeProvider> {

    companion object {
        /**
         * Zero nanoseconds; toString matches against it to print "0s".
         */
        private const val write = 0.0

        /**
         * Positive infinity, returned by the companion's RemoteActionCompatParcelizer().
         */
        private val read =
            Double.POSITIVE_INFINITY

        val RemoteActionCompatParcelizer: write =
            write()

        // Converts a nanosecond value to whole milliseconds
        fun read(rawValue: Double): Long {
            return o.IconCompatParcelizer(
                rawValue,
                TimeUnit.NANOSECONDS,
                TimeUnit.MILLISECONDS
            ).toLong()
        }

        /**
         * Double.compareTo is a total order in which NaN sorts above +Infinity and -0.0 below 0.0.
         * For example, write(-0.0, 0.0) returns -1.
         */
        fun write(
            lowerBound: Double,
            upperBound: Double
        ): Int {
            return lowerBound.compareTo(upperBound)
        }

        fun RemoteActionCompatParcelizer(): Double =
            read

        fun read(): Double =
            write
    }

    fun IconCompatParcelizer(): Double {
        return `MediaBrowserCompat$CustomActionResultReceiver`
    }

    /**
     * Equal only when compareTo gives 0, so NaN equals NaN while 0.0 and -0.0 differ, matching
     * Double.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is getAccessibilityNodeProvider) {
            return false
        }
        return this.IconCompatParcelizer().compareTo(other.IconCompatParcelizer()) == 0
    }

    override fun compareTo(other: getAccessibilityNodeProvider): Int =
        write(this.IconCompatParcelizer(), other.IconCompatParcelizer())

    override fun hashCode(): Int =
        `MediaBrowserCompat$CustomActionResultReceiver`.hashCode()

    @Suppress("NewApi")
    override fun toString(): String {
        with(`MediaBrowserCompat$CustomActionResultReceiver`) {
            return when {
                this.isInfinite() -> {
                    this.toString()
                }
                // Both 0.0 and -0.0 land here, because == on a non-null Double compares IEEE
                // values.
                this == write -> {
                    "0s"
                }
                else -> {
                    // Only the unit choice uses the magnitude; the signed value is what gets
                    // converted below.
                    val absoluteValue = if (this < 0.0) -this else this
                    val nanoseconds = o.IconCompatParcelizer(
                        absoluteValue,
                        TimeUnit.NANOSECONDS,
                        TimeUnit.NANOSECONDS
                    )
                    // Fixed number of decimals for sub-nanosecond values, scientific notation for extremes
                    var maxDecimals = 0
                    var scientific = false
                    // For example, 1.5e9 ns is under 1e12 but not under 1e9, so SECONDS is chosen.
                    // A NaN fails every comparison and falls to the last branch.
                    val unit = when {
                        nanoseconds < 1e-6 -> {
                            scientific = true
                            TimeUnit.SECONDS
                        }
                        nanoseconds < 1.0 -> {
                            maxDecimals = 7
                            TimeUnit.NANOSECONDS
                        }
                        nanoseconds < 1000.0 -> {
                            TimeUnit.NANOSECONDS
                        }
                        nanoseconds < 1e6 -> {
                            TimeUnit.MICROSECONDS
                        }
                        nanoseconds < 1e9 -> {
                            TimeUnit.MILLISECONDS
                        }
                        nanoseconds < 1e12 -> {
                            TimeUnit.SECONDS
                        }
                        nanoseconds < 6e13 -> {
                            TimeUnit.MINUTES
                        }
                        nanoseconds < 3.6e15 -> {
                            TimeUnit.HOURS
                        }
                        nanoseconds < 8.64e20 -> {
                            TimeUnit.DAYS
                        }
                        else -> {
                            scientific = true
                            TimeUnit.DAYS
                        }
                    }
                    val value = o.IconCompatParcelizer(
                        this,
                        TimeUnit.NANOSECONDS,
                        unit
                    )

                    // Decimals shrink as the number grows. For example, 1.5 gets 2, 42.0 gets 1
                    // and 250.0 gets 0, while values under 1 get 3.
                    val formattedValue = when {
                        scientific -> o.`MediaBrowserCompat$CustomActionResultReceiver`(value)
                        maxDecimals > 0 -> o.IconCompatParcelizer(
                            value,
                            maxDecimals
                        )
                        else -> o.write(
                            value,
                            when {
                                Math.abs(value) < 1.0 -> 3
                                Math.abs(value) < 10.0 -> 2
                                Math.abs(value) < 100.0 -> 1
                                else -> 0
                            }
                        )
                    }
                    StringBuilder()
                        .append(formattedValue)
                        .append(
                            when (unit) {
                                TimeUnit.NANOSECONDS -> "ns"
                                TimeUnit.MICROSECONDS -> "us"
                                TimeUnit.MILLISECONDS -> "ms"
                                TimeUnit.SECONDS -> "s"
                                TimeUnit.MINUTES -> "m"
                                TimeUnit.HOURS -> "h"
                                TimeUnit.DAYS -> "d"
                            }
                        )
                        .toString()
                }
            }
        }
    }

    /**
     * Forwards to the companion: IconCompatParcelizer() yields 0.0 and
     * RemoteActionCompatParcelizer() yields positive infinity.
     */
    class write {
        fun IconCompatParcelizer(): Double =
            getAccessibilityNodeProvider.read()

        fun RemoteActionCompatParcelizer(): Double =
            getAccessibilityNodeProvider.RemoteActionCompatParcelizer()
    }
}

/*
 * An inclusive integer range with step one, built on IntStepProgression; start mirrors first, and
 * start above last means empty.
 */
package o

class IntRangeValue(start: Int, endInclusive: Int) : IntStepProgression(start, endInclusive, 1) {

    val start: Int
        get() = first

    override fun isEmpty(): Boolean = this.start > this.last

    override fun equals(other: Any?): Boolean = other is IntRangeValue &&
            (this.start > this.last && other.isEmpty() ||
                    this.start == other.first && this.last == other.last)

    override fun toString(): String = "$start..$last"

    /**
     * All empty ranges are equal, so they share hash -1.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * this.start + this.last

    companion object {
        private val EMPTY: IntRangeValue = IntRangeValue(1, 0)
        fun empty(): IntRangeValue = EMPTY
    }
}

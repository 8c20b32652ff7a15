/*
 * Models an iterable Long progression with step 1 and fixed bounds, plus a nested click listener
 * that forwards clicks to a StartupActivity. The suppression lets the file call Kotlin's internal
 * getProgressionLastElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import android.view.View
import kotlin.internal.getProgressionLastElement

/**
 * Progression of [Long] values from [first] to [last] with a step of 1.
 * The bounds are fixed; the constructor arguments are not used.
 */
open class LongStepRange(start: Long, endInclusive: Long) : Iterable<Long> {

    val first: Long = 1L

    /**
     * With start 1, end 0 and a positive step, the helper returns the end, so last is 0.
     */
    val last: Long = getProgressionLastElement(1L, 0L, 1L)

    private val step: Long = 1L

    override fun iterator(): Iterator<Long> = LongStepIterator(first, last, 1L)

    open fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is LongStepRange) {
            // Any two empty ranges are equal whatever their bounds, which matches the -1 that
            // hashCode gives every empty range.
            return isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1
        else (((first xor (first ushr 32)) * 31L + (last xor (last ushr 32))) * 31L + 1L).toInt()
    }

    override fun toString(): String = "$first..$last step 1"

    class AddButtonClickListener private constructor() : View.OnClickListener {

        private lateinit var activity: StartupActivity

        /**
         * This is the only public constructor, and it sets the lateinit activity that onClick
         * reads.
         */
        constructor(activity: StartupActivity) : this() {
            this.activity = activity
        }

        override fun onClick(view: View) {
            activity.`_lambda$addButton$3$StartupActivity`(view)
        }
    }
}

/*
 * A Long range whose private constructor builds only EMPTY, with first 1 and last 0, so it is
 * empty because first > last. Any two empty intervals compare equal and hash to -1. The nested
 * listener forwards each click to StartupActivity.onAddButtonClick.
 */
package app

import android.view.View

class LongInterval private constructor() : LongBounds(1L, 0L) {

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
            other is LongInterval && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1
            else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Long. */
        val EMPTY: LongInterval = LongInterval()
    }

    class ButtonClickListener(private val cases: StartupActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            cases.onAddButtonClick(view)
        }
    }
}

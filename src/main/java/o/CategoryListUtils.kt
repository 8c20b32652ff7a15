package o

import java.util.ArrayList

object CategoryListUtils {
    /**
     * Returns a copy of [contents] in reverse order, keeping only the items with a positive amount.
     *
     * @param [contents] The list to be processed.
     *
     * @return The reversed list of items whose amount is greater than zero.
     */
    fun reversedPositive(contents: ArrayList<CategoryAmount>): ArrayList<CategoryAmount> =
        ArrayList(contents)
            .apply {
                reverse()
            }
            .filterTo(ArrayList()) {
                // Zero and negative amounts are dropped; the input list is left unchanged.
                it.amount > 0
            }
}

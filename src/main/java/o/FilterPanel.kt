/*
 * Filter panel state. The panel keeps the options read from the holder at construction and a
 * separately built working list that the listeners change and post. updateButtons compares the two
 * lists to enable apply and reset. chunk lays options out in rows of three.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import it.albelor.transactions.R
import kotlin.math.ceil

internal class FilterPanel(val activity: Activity?, var filterHolder: FilterHolder?) : View.OnClickListener {
    var items: ArrayList<FilterOption>
    private val sourceItems: List<FilterOption>

    init {
        val objectLiveData = filterHolder?.liveData?.value
        // The holder's live data holds another observable whose value is the list; a null at any
        // level yields an empty list.
        sourceItems = objectLiveData?.value ?: emptyList()

        val mappedItems = mutableListOf<FilterOption>()
        sourceItems.forEach { sourceItem ->
            mappedItems.add(FilterOption(sourceItem))
        }
        items = ArrayList(mappedItems)
    }

    companion object {
        // Splits the items into rows of three; the last row may be shorter.
        fun chunk(items: ArrayList<FilterOption>): ArrayList<ArrayList<FilterOption>> {
            // Example: 7 items give ceil(7/3.0) = 3 rows of 3, 3 and 1; an empty list gives no
            // rows.
            val rows = ceil(items.size / 3.0).toInt()
            val chunked = ArrayList<ArrayList<FilterOption>>()
            var itemIndex = 0
            for (i in 0 until rows) {
                val row = arrayListOf<FilterOption>()
                val rowLimit = itemIndex + 3
                while (itemIndex < rowLimit && itemIndex < items.size) {
                    row.add(items[itemIndex])
                    itemIndex++
                }
                chunked.add(row)
            }
            return chunked
        }
    }

    fun updateButtons() {
        var enableReset = false
        for (sourceItem in sourceItems) {
            if (sourceItem.isSelected) {
                enableReset = true
                break
            }
        }
        activity?.findViewById<Button>(R.id.filters_apply_button)?.isEnabled =
            sourceItems != items
        activity?.findViewById<TextView>(R.id.filters_reset_button)?.isEnabled =
            enableReset || sourceItems != items
    }

    override fun onClick(view: View) {
        updateButtons()
    }
}

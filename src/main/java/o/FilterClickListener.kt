/*
 * Handles a click on one filter in a list. It toggles that filter and its view, then unchecks
 * every other filter in the same list, so at most one stays checked. Choosing a STANDARD date
 * filter also cancels any custom date range and resets both range pickers to their "Dal" and "Al"
 * labels. The callback then receives the list.
 */
package o

import android.view.View
import o.DateFilterType as FilterType

internal class FilterClickListener(
    private val items: ArrayList<Filter>,
    private val item: Filter,
    private val controller: DateFilterController,
    private val callback: (ArrayList<FilterItem>) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // apply clicked item filter
        view.isSelected = !item.isChecked()
        item.setChecked(!item.isChecked())

        // update selected filter state
        if (item is FilterDate && item.type == FilterType.STANDARD) {
            controller.processor?.selectedFilter?.value?.isSelected = false
            controller.processor?.selectedFilter?.value?.view?.isSelected = false
        }

        // remove all selected items and leave only the current one
        items.forEach { generic ->
            if (generic != item) {
                generic.view()?.isSelected = false
                generic.setChecked(false)
            }
        }

        // remove date range data
        if (item is FilterDate && item.type == FilterType.STANDARD) {
            controller.processor?.startDate?.value?.let { start ->
                start.isSelected = false
                // Clearing the name together with the selected flag leaves nothing for
                // buildSelection to turn into a range.
                start.updateName("")
                start.view?.isSelected = false
                (start.view as DateSelectTextView).setText("Dal")
            }
            controller.processor?.endDate?.value?.let { end ->
                end.isSelected = false
                end.updateName("")
                end.view?.isSelected = false
                (end.view as DateSelectTextView).setText("Al")
            }
        }

        callback.invoke(items)
    }
}

/*
 * On click, clears the selection on every panel item, posts that list through the holder's inner
 * live data when both exist, then shows a navigator created for the clicked view's id.
 */
package o

import android.view.View

internal class FilterItemClickListener(private val panel: FilterPanel) : View.OnClickListener {
    override fun onClick(view: View) {
        for (filterItem in panel.items) {
            filterItem.isSelected = false
        }
        val filterHolder = panel.filterHolder
        if (filterHolder != null) {
            val objectLiveData = filterHolder.liveData.value
            if (objectLiveData != null) {
                objectLiveData.postValue(panel.items)
            }
        }
        FilterNavigator.create(panel.activity,
            view.id).show()
    }
}

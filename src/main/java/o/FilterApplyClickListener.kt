/*
 * On click, posts the panel's current items through the holder's inner live data when both exist,
 * then shows a navigator created for the clicked view's id.
 */
package o

import android.view.View

internal class FilterApplyClickListener(private val panel: FilterPanel) : View.OnClickListener {
    override fun onClick(view: View) {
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

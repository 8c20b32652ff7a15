package o

import android.app.Activity
import androidx.lifecycle.MutableLiveData

// The filter panel's parts (FilterPanel, FilterApplyClickListener, FilterItemClickListener).

/** One option of the panel; a copy keeps the original's selection, and two options are equal when their selections are. */
data class FilterOption(var isSelected: Boolean = false) {
    constructor(source: FilterOption) : this(source.isSelected)
}

/** Holds the options that the panel reads and posts back to, made on first use. */
class FilterHolder {
    val liveData: Lazy<MutableLiveData<List<FilterOption>>> = lazy { MutableLiveData<List<FilterOption>>() }
}

/** Leaves the filter panel once its options are posted (the tapped view's id names the button). */
class FilterNavigator(private val activity: Activity?, val viewId: Int) {
    fun show() {
        if (activity != null) Navigator.from(activity).navigateBack()
    }

    companion object {
        fun create(activity: Activity?, viewId: Int) = FilterNavigator(activity, viewId)
    }
}

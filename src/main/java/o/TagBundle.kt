package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The page that the tutorial's "more info" screen shows when it is opened with no arguments, kept for the activity. */
class TagBundle : ViewModel() {
    val pageType = lazy { MutableLiveData<PageType?>() }
    val pageTitle = lazy { MutableLiveData<String?>() }
    val showClose = lazy { MutableLiveData<Boolean?>() }

    companion object {
        fun forActivity(activity: FragmentActivity): TagBundle = ViewModelProvider(activity).get(TagBundle::class.java)
    }
}

package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** An activity's request that its screen read its data again. */
class ScreenState : ViewModel() {
    val refreshEvent: Lazy<MutableLiveData<Boolean?>> = lazyOf(MutableLiveData())

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): ScreenState = ViewModelProvider(activity).get(ScreenState::class.java)
    }
}

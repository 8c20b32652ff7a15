package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Whether a vendor of the vendor list is picked ([VendorSelectionCallback]), shared by the activity's screens. */
class VendorSelectionState : ViewModel() {
    val liveData = lazy { MutableLiveData<Boolean>() }

    companion object {
        fun of(activity: FragmentActivity?): VendorSelectionState =
            ViewModelProvider(requireNotNull(activity)).get(VendorSelectionState::class.java)
    }
}

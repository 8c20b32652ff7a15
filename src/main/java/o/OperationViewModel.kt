package o

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The operation that the next screen is asked to do (e.g. mail a transfer's receipt), shared through the activity. */
class OperationViewModel : ViewModel() {
    val operationRequest = MutableLiveData<Bundle?>()

    companion object {
        @JvmStatic
        fun of(activity: FragmentActivity): OperationViewModel = ViewModelProvider(activity).get(OperationViewModel::class.java)
    }
}

package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The result of the debit-card step of the onboarding, shared by the screens of the host. */
class ImageAnalyzerRequest : ViewModel() {
    val debitCardResult: LiveData<Any?> = MutableLiveData()

    companion object {
        @JvmStatic
        fun from(activity: FragmentActivity): ImageAnalyzerRequest =
            ViewModelProvider(activity).get(ImageAnalyzerRequest::class.java)
    }
}

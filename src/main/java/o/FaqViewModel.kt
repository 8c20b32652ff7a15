package o

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The FAQ screens' data, kept for the activity: the questions, and the answers loaded so far by question id. */
class FaqViewModel : ViewModel() {
    val state = MutableLiveData<GuideData?>()
    val responses: MutableLiveData<GuideData?> get() = state
    val faqs = MutableLiveData<SparseArray<FaqDetail>>()
    val cache: MutableLiveData<SparseArray<FaqDetail>> get() = faqs
    /** The latest request's outcome, null after a failure. */
    val requestResult = lazy { MutableLiveData<RequestResult?>() }
}

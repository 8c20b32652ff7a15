package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The contest data of one activity: the payment's transaction id and service, the attempts made, the result. */
class ContestCaptureControl : ViewModel() {
    val transactionId: Lazy<MutableLiveData<String?>> = lazy { MutableLiveData<String?>() }
    val serviceId: Lazy<MutableLiveData<Int?>> = lazy { MutableLiveData<Int?>() }
    val attempts: Lazy<MutableLiveData<Int?>> = lazy { MutableLiveData<Int?>() }
    val result: Lazy<MutableLiveData<ContestResult?>> = lazy { MutableLiveData<ContestResult?>() }

    // the names that the receipt's contest button posts them under
    val tidIxmetorLiveData get() = transactionId
    val serviceIdLiveData get() = serviceId
}

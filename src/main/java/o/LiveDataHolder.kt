package o

import androidx.lifecycle.MutableLiveData

/** Holds the camera info response that [ValueSetter] sets. */
class LiveDataHolder : androidx.lifecycle.ViewModel() {
    val liveData = MutableLiveData<CameraInfoResponse>()
    /** The payment that [PaymentFlowHandler] started. */
    val storeLiveData = MutableLiveData<PaymentStore>()
}

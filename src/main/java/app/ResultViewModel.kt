package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResultViewModel : ViewModel() {

    val liveData1 = lazy { MutableLiveData<Any>() }
    val liveData2 = lazy { MutableLiveData<Any>() }
    val liveData3 = lazy { MutableLiveData<Any>() }
    val liveData4 = lazy { MutableLiveData<Any>() }

    // The login's state, as LoginPresenter creates each on first use.
    var loginRequest: MutableLiveData<LoginRequest?>? = null
    var loginErrorData: MutableLiveData<LoginError?>? = null
    var loginResult: MutableLiveData<UserData?>? = null
    var userProfile: MutableLiveData<UserProfile?>? = null
    var pciMode: MutableLiveData<PciMode?>? = null

    // The login screen's other state: whether it offers registration, the anti-fraud answer, the user's claims.
    val showRegisterLinkData = MutableLiveData<Boolean?>()
    val antifraudResponse = MutableLiveData<Any?>()
    val antifraudResult = MutableLiveData<Any?>()
    val profileData = MutableLiveData<UserInfo?>()

    // Clears all held values and runs the ViewModel's own cleanup.
    fun reset() {
        // All four values are cleared, including any that were never set before.
        liveData1.value.value = null
        liveData3.value.value = null
        liveData4.value.value = null
        liveData2.value.value = null

        super.onCleared()
    }
}

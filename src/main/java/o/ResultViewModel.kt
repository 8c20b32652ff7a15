package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.UserData

/**
 * The host activity's shared state: refresh requests for the drawer menu and its header, whether
 * login is allowed, the login state, the profile shown in the header, and the pending results.
 */
class ResultViewModel : ViewModel() {
    var menuRefresh: MutableLiveData<Any?>? = null
    var headerRefresh: MutableLiveData<Any?>? = null
    var loginAllowed: MutableLiveData<Boolean?>? = null
    var loginState: MutableLiveData<LoginState?>? = null
    var profileLiveData: MutableLiveData<UserData?>? = null
    var result: MutableLiveData<Any?>? = null
    var pendingEvent: MutableLiveData<Boolean?>? = null

    /** The first access's session, which a login answered ERR21 opens (o/EmailChangeHandler.kt sends the e-mail with it). */
    var sessionId: MutableLiveData<String>? = null
    val sessionIdLiveData: MutableLiveData<String>? get() = sessionId

    /** The e-mail verification's outcome (o/ConfirmEmailFragment.kt's observers) and its open dialog. */
    val successState = MutableLiveData<Any?>()
    val errorState = MutableLiveData<Any?>()
    val dismissState = MutableLiveData<Any?>()

    /** The card purchase's state: ONGOING while a purchase waits to be taken up again. */
    val mutableInfo = MutableLiveData<OnboardingStatus?>()

    /** Drops the login's state and pending results (a profile blocked by the antifraud check). */
    fun resetState() {
        loginAllowed?.value = null
        loginState?.value = null
        result?.value = null
        pendingEvent?.value = null
    }

    companion object {
        /** The session, whose profile the e-mail verification shows. */
        val instance: UserSession get() = UserSession.instance
    }
}

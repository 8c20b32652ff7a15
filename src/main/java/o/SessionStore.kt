package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What a flow in progress keeps for its next step (e.g. the registration's pending value). */
class SessionStore : ViewModel() {
    var pendingValue: Any? = null

    companion object {
        /** The user's session, as the screens that read the logged-in profile name it. */
        @JvmStatic
        fun lazyInstance(): Lazy<UserSession> = lazy { UserSession.instance }

        @JvmStatic
        fun getInstance(activity: android.app.Activity): SessionStore =
            ViewModelProvider(activity as FragmentActivity).get(SessionStore::class.java)
    }
}

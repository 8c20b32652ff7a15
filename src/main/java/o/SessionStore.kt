package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** What a flow in progress keeps for its next step (e.g. the registration's pending value). */
class SessionStore : ViewModel() {
    var pendingValue: Any? = null

    companion object {
        @JvmStatic
        fun getInstance(activity: android.app.Activity): SessionStore =
            ViewModelProvider(activity as FragmentActivity).get(SessionStore::class.java)
    }
}

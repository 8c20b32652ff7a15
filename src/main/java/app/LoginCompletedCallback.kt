package app

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController
import o.Navigator
import o.ProfileViewModel
import o.UserSession
import o.onLoginSuccess

/**
 * The login is done: the host shows the logged-in user (drawer header and menu), and the app goes
 * on to the screen that asked for the login, else home.
 */
class LoginCompletedCallback(private val presenter: LoginPresenter) : () -> Unit {
    override fun invoke() {
        complete(presenter.appContext as? Activity ?: return)
    }

    companion object {
        fun complete(activity: Activity) {
            activity.runOnUiThread(LoaderController.Companion.HideLoader)
            (activity as? FragmentActivity)?.let { showUser(it) }
            Navigator.getInstance(activity).onLoginSuccess()
        }

        /** The host shows the session's user: the drawer's header and its entries for users. */
        fun showUser(host: FragmentActivity) {
            ViewModelProvider(host).get(ProfileViewModel::class.java).profileLiveData.value = UserSession.instance.user
            val hostModel = ViewModelProvider(host).get(o.ResultViewModel::class.java)
            // what ResultSynchronizer.reset clears when the session ends: the drawer's entries for users only read them
            (hostModel.loginState ?: MutableLiveData<o.LoginState?>().also { hostModel.loginState = it }).value = o.LoginState(true)
            (hostModel.result ?: MutableLiveData<Any?>().also { hostModel.result = it }).value = UserSession.instance.user
            (hostModel.menuRefresh ?: MutableLiveData<Any?>().also { hostModel.menuRefresh = it }).value = true
        }
    }
}

package o

import android.app.Activity

/** Asks the user to log in first; [afterLogin] runs once the login is done. */
object LoginPrompt {
    var afterLogin: (() -> Unit)? = null

    @JvmStatic
    fun show(activity: Activity, mandatory: Boolean, full: Boolean, showRegister: Boolean, fromBottom: Boolean, afterLogin: () -> Unit) {
        this.afterLogin = afterLogin
        Navigator.getInstance(activity).navigate(Screen.LOGIN)
    }
}

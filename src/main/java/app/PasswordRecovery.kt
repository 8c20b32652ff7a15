package app

import android.app.Activity
import android.content.Context
import o.Navigator

/** "Forgot password" of the login screen: the reset-password screen, for the username typed (a phone number, or none). */
class PasswordRecovery {
    fun setUsername(context: Context, username: String) {
        Companion.username = username
        Navigator.getInstance(context as? Activity).navigate(Screen.RESET_PASSWORD)
    }

    companion object {
        /** The username that the reset-password screen starts with. */
        @JvmStatic
        var username: String = ""
    }
}

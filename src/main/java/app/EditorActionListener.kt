package app

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import it.albelor.profile.R

/** "Done" on the password's keyboard logs in, as the login button does. */
class EditorActionListener(private val fragment: LoginFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        fragment.view?.findViewById<View>(R.id.login_button)?.performClick()
        return true
    }
}

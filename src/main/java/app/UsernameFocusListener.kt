package app

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import it.albelor.profile.R

/** The username field taken up again: its error message goes. */
class UsernameFocusListener(private val fragment: LoginFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) fragment.view?.findViewById<TextInputLayout>(R.id.login_username_hint)?.helperText = null
    }
}

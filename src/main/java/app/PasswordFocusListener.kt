package app

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import it.albelor.profile.R

/** The password field taken up again: its error message goes. */
class PasswordFocusListener(private val fragment: LoginFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) fragment.view?.findViewById<TextInputLayout>(R.id.login_password_hint)?.helperText = null
    }
}

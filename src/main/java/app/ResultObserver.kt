package app

import android.view.View
import androidx.lifecycle.Observer
import it.albelor.profile.R

/** Whether the login screen offers the registration: false hides its box. */
class ResultObserver(private val fragment: LoginFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val box = fragment.view?.findViewById<View>(R.id.registration_box) ?: return
        if (value != null) box.visibility = if (value) View.VISIBLE else View.GONE
    }
}

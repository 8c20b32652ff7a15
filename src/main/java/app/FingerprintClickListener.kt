package app

import android.view.View

/** The fingerprint box of the login screen shows the fingerprint prompt again. */
class FingerprintClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.showFingerprintPrompt()
}

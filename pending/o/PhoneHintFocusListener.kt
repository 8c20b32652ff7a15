/*
 * Clears the phone field's hint while it has focus. When focus leaves and the number is invalid,
 * it puts back the hint "N° di cellulare".
 */
package o

import android.view.View

internal class PhoneHintFocusListener(
    private val quirks: RegistrationFragment,
    private val ratio: PhoneInputView
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            ratio.setHint("")
        } else if (quirks.isPhoneInvalid()) {
            val view: PhoneInputView = ratio
            quirks.resources
            view.setHint("N° di cellulare")
        }
    }
}

/*
 * Clears the phone field's helper text when the field gains focus, which removes the hint the
 * confirm action sets. Losing focus leaves the text as it is.
 */
package o

import android.view.View

internal class PhoneFocusListener(
    private val fragment: FastChargeFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val layout = fragment.phoneNumberLayout
            if (layout != null) {
                layout.helperText = null
            }
        }
    }
}

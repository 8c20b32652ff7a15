/*
 * When a text field loses focus, validates the container two levels above it. If that field is the
 * fiscal code and it passes, birth data is cleared, the typed code is stored, the text is
 * uppercased and birth provinces are reset.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import it.albelor.pci.R
import java.util.Locale

internal class FiscalCodeFocusListener(
    private val quirks: RegistrationFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is TextInputEditText && !hasFocus) {
            quirks.validate(v.parent.parent as View)

            if (v.id == R.id.registration_zeropage_tiet_fiscalcode && (v.parent.parent as SecureTextInput).isValid()) {
                quirks.clearBirth()
                quirks.setFiscalCode(v.text.toString())
                v.setText(v.text.toString().uppercase(Locale.getDefault()))
                quirks.resetBirthProvinces()
            }
        }
    }
}

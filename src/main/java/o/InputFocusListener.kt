/*
 * When a text input field loses focus with non-empty text, hands that text to the form's processor
 * under its email field tag.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText

internal class InputFocusListener(private val capture: ValidatedInputForm) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view is TextInputEditText) {
            if (!hasFocus && view.text.toString().isNotEmpty()) {
                // Nothing is processed if the form has no processor.
                capture.processor?.process(view.text.toString(), capture.emailFieldTag, false)
            }
        }
    }
}

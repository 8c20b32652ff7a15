/*
 * Recomputes the whole form after any edit, so one instance can watch every EditText in texts;
 * each pass updates every field's right-hand drawable and then sets the continue button from a
 * single flag.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import it.albelor.paymentsection.R

// Shows the clear icon on filled fields and enables the continue button only when all fields are filled.
class PagoBolloTextWatcher internal constructor(
    private val owner: PagoBolloFragment,
    private val texts: Array<EditText>
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        var allFilled = true
        for (text in texts) {
            val filled = text.text.isNotEmpty()
            // The flag can only turn false, so one empty field disables the button; with no fields
            // at all it stays enabled.
            allFilled = allFilled and filled
            if (filled) {
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_gray_et, 0)
            } else {
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        val button = owner.findCachedViewById(R.id.pago_bollo_continue_button) as Button
        button.isEnabled = allFilled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}

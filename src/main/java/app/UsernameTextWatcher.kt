package app

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** A username (e-mail or phone number) has no blanks: they are taken out as they are typed. */
class UsernameTextWatcher(private val field: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        if (text.any { it.isWhitespace() }) {
            field.setText(text.filterNot { it.isWhitespace() })
            field.setSelection(field.text.length)
        }
    }
}

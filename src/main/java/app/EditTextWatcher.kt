/*
 * Resets a field layout's error as the user types; only the text-changed hook does anything.
 */
package app


import o.FieldErrorHelper
import o.FieldLayout
import android.text.Editable
import android.text.TextWatcher

class EditTextWatcher(private val fieldLayout: FieldLayout): TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    } override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int, count: Int
    ) {
        // Runs on every keystroke, handing the helper this layout and an empty message.
        FieldErrorHelper.setError(fieldLayout, true, "")
    } override fun afterTextChanged(editable: Editable) { } }

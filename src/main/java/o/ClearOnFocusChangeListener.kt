package o

import android.view.View
import android.widget.EditText

class ClearOnFocusChangeListener(
    private val editText: EditText,
    private val views: Array<View>,
    clearText: Boolean
) : View.OnFocusChangeListener {
    // The flag passed to the constructor decides whether the text is cleared when focus is lost
    private val clearOnFocusLost = clearText

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // A blank text is emptied whatever the focus state.
        if (editText.text?.toString().isNullOrBlank()) {
            editText.setText(null)
        }
        if (hasFocus) {
            // Gaining focus always empties the field and leaves the views as they are.
            editText.setText(null)
            return
        }
        for (hiddenView in views) {
            hiddenView.visibility = View.GONE
        }
        if (clearOnFocusLost) {
            editText.setText(null)
        }
    }
}

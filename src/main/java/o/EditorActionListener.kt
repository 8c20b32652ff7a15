/*
 * On the keyboard's Done action, hides the cursor, clears focus and hides the soft keyboard.
 */
package o

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

internal class EditorActionListener(
    private val builder: ReceiptRowsBuilder,
    private val editText: TextInputEditText,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //Clear focus here from edittext
            editText.isCursorVisible = false
            // Taking focus from the field triggers EditableValueFocusListener, which stores the
            // typed value.
            builder.fragment.view?.clearFocus()
            ReceiptRowsBuilder.hideKeyboard(builder)
        }
        // False lets default handling continue.
        return false
    }
}

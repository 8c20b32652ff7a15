/*
 * Handles the Enter key the same way as the Done action: hides the cursor, clears focus, hides the
 * keyboard.
 */
package o

import android.view.KeyEvent
import android.view.View
import com.google.android.material.textfield.TextInputEditText

internal class KeyListener(
    private val builder: ReceiptRowsBuilder,
    private val editText: TextInputEditText,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                editText.isCursorVisible = false
                builder.fragment.view?.clearFocus()
                ReceiptRowsBuilder.hideKeyboard(builder)
                // Only the Enter key-down is consumed; every other key event returns false.
                return true
            }
        }
        return false
    }
}

/*
 * Callback that calls KeyboardHelper.hide on its EditText when invoked.
 */
package o

import android.widget.EditText

internal class HideKeyboardAction(private val safeEditText: EditText) : () -> Unit {
    override fun invoke() {
        KeyboardHelper.hide(safeEditText)
    }
}

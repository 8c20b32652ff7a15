/*
 * Copies an editable field's text into the builder's matching row when the field loses focus.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText

internal class EditableValueFocusListener(
    private val builder: ReceiptRowsBuilder,
    private val row: ReceiptRow,
    private val editText: TextInputEditText,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val label = row.label
            val value = editText.text.toString()
            // Rows are matched by label; only the first match changes, and nothing happens while
            // rows is null.
            for (item in builder.rows ?: return) {
                if (item.label == label) {
                    item.value = value
                    break
                }
            }
        }
    }
}

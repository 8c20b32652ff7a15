/*
 * Shows the cursor again when the field is tapped, after keyboard actions hid it.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText

internal class EditTextClickListener(
    private val editText: TextInputEditText,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        editText.isCursorVisible = true
    }
}

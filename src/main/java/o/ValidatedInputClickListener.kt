/*
 * Checks the field through BottomSheetHelper.validateRequired. Only when it passes are the dialog
 * and the typed text handed to the callback, and the sheet is not dismissed here.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ValidatedInputClickListener(
    private val activity: Activity,
    private val editText: EditText?,
    private val holder: FieldLayout,
    private val callback: (BottomSheetDialog, String) -> Unit,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (BottomSheetHelper.validateRequired(activity, editText, holder)) {
            // A null field gives an empty string.
            callback.invoke(dialog, editText?.text?.toString().orEmpty())
        }
    }
}

/*
 * Confirms an amount typed into a bottom sheet. A non-empty value that parses to a number above
 * zero goes to the callback with the target view, and then the sheet closes. Any other value puts
 * an error on the field holder instead.
 */
package o

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.R

internal class AmountInputClickListener(
    private val amountField: TextInputEditText?,
    private val callback: (View, String) -> Unit,
    private val targetView: View,
    private val dialog: BottomSheetDialog,
    private val holder: FieldLayout,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // the decimal field takes the locale's separator ("23,45"), read as a number with a point
        val value = amountField?.text.toString().replace(',', '.')
        if (value.isNotEmpty()) {
            // An unparseable value counts as 0.0, so "abc" and "0" both get the greater-than-zero
            // error, while "23,45" becomes 23.45 and passes.
            if ((value.toDoubleOrNull() ?: 0.0) > 0) {
                callback.invoke(targetView, value)
                dialog.dismiss()
            } else {
                InputErrors.setError(
                    holder,
                    false,
                    activity.getString(R.string.amount_greater_0)
                )
            }
        } else {
            InputErrors.setError(
                holder,
                false,
                activity.getString(R.string.obligatory_field)
            )
        }
    }
}

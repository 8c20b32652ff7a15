/*
 * On click, when left and right are both positive and a dialog exists, passes the picker's value
 * to the callback and then dismisses the dialog.
 */
package o

import android.view.View
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog

class PickerClickListener(private val left: Int,
                          private val right: Int,
                          private val dialog: BottomSheetDialog?,
                          private val converter: (Int) -> Unit,
                          private val picker: NumberPicker?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (left > 0 && right > 0) {
            dialog?.let {
                // With no picker the callback receives 0. With a null dialog the callback is
                // skipped entirely.
                converter.invoke(picker?.value ?: 0)
            }
            dialog?.dismiss()
        }
        else {
            dialog?.dismiss()
        }
    }
}

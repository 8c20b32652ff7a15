/*
 * On click, hands the stored dialog to the runnable's converter callback and leaves the dialog
 * open.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SecondaryActionListener(private val runnable: ErrorSheetRunnable, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        runnable.converter.invoke(dialog)
    }
}

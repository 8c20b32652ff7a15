/*
 * Closes the sheet, then forwards the click to the outer listener, if one is set, passing the
 * stored button instead of the clicked view.
 */
package o

import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ButtonForwardClickListener(
    private val outer: ListenerSheetRunnable,
    private val dialog: BottomSheetDialog,
    private val button: Button
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        outer.listener?.onClick(button)
    }
}

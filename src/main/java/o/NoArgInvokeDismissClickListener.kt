/*
 * Runs the no-argument action, then dismisses the sheet. With a null dialog, neither the action
 * runs nor does anything close.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class NoArgInvokeDismissClickListener(
    private val dialog: BottomSheetDialog?,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog?.let {
            action.invoke()
            it.dismiss()
        }
    }
}

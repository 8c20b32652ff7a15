/*
 * Forwards a click on any view to the stored callback, handing it the stored bottom sheet dialog
 * instead of the clicked view.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== ActionClickListener ========
internal class ActionClickListener(private val converter: (BottomSheetDialog) -> Unit,
                                   private val dialog: BottomSheetDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        converter.invoke(dialog)
    }
}

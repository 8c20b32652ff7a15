/*
 * Sheet callback that only dismisses the bottom sheet dialog given.
 */
package app

import com.google.android.material.bottomsheet.BottomSheetDialog

object DismissSheet : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}

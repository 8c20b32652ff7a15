/*
 * Only dismisses the bottom sheet; unlike BottomSheetDismissHandler, it sends no analytics and
 * does no form reset.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogCloseAction : (BottomSheetDialog) -> Unit {
    override fun invoke(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.dismiss()
    }
}

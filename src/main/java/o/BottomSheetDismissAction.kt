/*
 * Private stateless callback that dismisses whichever bottom sheet dialog it is passed.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

private object BottomSheetDismissAction : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}

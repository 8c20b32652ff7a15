/*
 * Stateless bottom sheet action that dismisses the sheet and does nothing else.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

object DismissOnly : Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}

/*
 * A dialog callback that ignores its dialog and does nothing.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

internal
object ConsumeDialogLambda : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog): Unit {
        return Unit
    }
}
